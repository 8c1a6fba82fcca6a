/*
 * Dialog that collects the admin password and passes it to the hosting activity through the
 * listener interface when OK is pressed; Cancel closes it without calling the listener.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;

/**
 * Asks for the admin password before the route sheet report and hands it to the report menu.
 */
public class AdminPasswordDialog extends DialogFragment {
    private EditText editTextAdminPassword;
    private AdminPasswordDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_admin_password_dialog, null);
        editTextAdminPassword = view.findViewById(R.id.edit_admin_password);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle("Admin Password")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is passed untrimmed and may be empty; any check on it is left
                        // to the listener.
                        listener.applyTexts(editTextAdminPassword.getText().toString());
                    }
                })
                .create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AdminPasswordDialogListener, or this cast throws
        // ClassCastException on attach; it runs before the dialog is built, so the listener is set
        // before OK can be pressed.
        listener = (AdminPasswordDialogListener) context;
    }

    public interface AdminPasswordDialogListener {
        void applyTexts(String adminPassword);
    }
}
