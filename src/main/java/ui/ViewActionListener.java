/*
 * Receives a selected position, a view click or cancellation from a view.
 */
package ui;

import android.view.View;

public interface ViewActionListener {
    void onPositionSelected(int position);

    void onViewClick(View view);

    void onCancel();
}
