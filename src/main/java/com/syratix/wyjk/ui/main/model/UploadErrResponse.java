/*
 * Empty class with no fields or methods, holding no data.
 */
package com.syratix.wyjk.ui.main.model;

public class UploadErrResponse {
}
