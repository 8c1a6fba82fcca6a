/*
 * Dialog of two fields whose text goes to the host activity through ExampleDialogListener when
 * Sync is pressed; Cancel closes it without a call.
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
 * Sync dialog of the login screen: asks for the dealer's mobile number and password and hands
 * them to the activity that opened it.
 */
public class ExampleDialog extends DialogFragment {
    private EditText editTextMobile;
    private EditText editTextPassword;
    private ExampleDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog, null);
        editTextMobile = view.findViewById(R.id.edit_dmobile);
        editTextPassword = view.findViewById(R.id.edit_dpass);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle("Sync Dealer")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Sync", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both values are passed untrimmed and may be empty; the mobile number
                        // comes first, matching the order in which applyTexts declares its
                        // parameters.
                        listener.applyTexts(editTextMobile.getText().toString(), editTextPassword.getText().toString());
                    }
                })
                .create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ExampleDialogListener, or attaching throws ClassCastException;
        // onAttach runs before onCreateDialog, so the listener is set before Sync can be pressed.
        listener = (ExampleDialogListener) context;
    }

    public interface ExampleDialogListener {
        void applyTexts(String dmobile, String dpass);
    }
}
