package com.syratix.wyjk.ui.practiceNew.event;

/**
 * The wrong-answer or favourite list changed on the server; its counts are to be reloaded.
 */
public class UpdateErrCountEvent {
}
