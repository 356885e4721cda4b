/*
 * Empty marker type; ErrTopicActivity's finishEvent subscriber closes on it.
 */
package com.syratix.wyjk.ui.main.event;

public class RankFinishEvent {
}
