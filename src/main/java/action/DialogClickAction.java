package action;

import android.content.DialogInterface;

import app.listeners.DialogActionListener;

/**
 * A dialog button that runs one of app.listeners.DialogActionListener's actions on its target
 * (5 opens the app's notification settings, 6 closes the FCM settings screen).
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    private final DialogActionListener listener;

    public DialogClickAction(Object target, int action) {
        this.listener = new DialogActionListener(target, action);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
