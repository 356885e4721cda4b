/*
 * Callback interface whose single method, err, receives a question id.
 */
package com.syratix.wyjk.ui.practice.interface1;

public interface PracticeToOnline {
    public void err(int questionId);
}
