/*
 * Gives callers the hosting Activity and a way to finish it.
 */
package ui;

import android.app.Activity;

public interface ActivityHost {

    Activity getAct();

    void finishAct();
}
