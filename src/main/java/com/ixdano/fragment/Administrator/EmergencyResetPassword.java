/*
 * Reuses the parent password screen's layout and button, hides the old-password row, and retitles
 * the toolbar. On save it checks the user name and the two new-password boxes in order. If all
 * pass, it sends the stored procedure MEmergencyRestpassword the user name, the new password and
 * the logged-in user's ID through the parent's LocalAsyncTask. For users whose login type is 9, 10
 * or 11 the save button does nothing.
 */
package com.ixdano.fragment.Administrator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

/**
 * An administrator sets a new password for a user without giving the old one. ResetPassword's
 * screen with the old-password row hidden; the reply is shown as there.
 */
public class EmergencyResetPassword extends ResetPassword {
    /**
     * These are looked up in onCreateView, so onClick relies on onCreateView having run first.
     */
    private EditText etUserName, etNewPswd, etRetypePswd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the whole view, and this method only changes it afterwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The toolbar belongs to the activity, not this view. If it is missing the title is
            // left unchanged, and any error here is printed without stopping the setup below.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText(" Emergency Reset Password");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Hiding both the label and the box removes the whole row. The request built in
            // onClick never reads an old password.
            view.findViewById(R.id.txtOldPswd).setVisibility(View.GONE);
            view.findViewById(R.id.etOldPswd).setVisibility(View.GONE);
            etUserName = (EditText) view.findViewById(R.id.etUserName);
            // Cleared so the administrator types the name of the user whose password is being
            // reset.
            etUserName.setText("");
            etNewPswd = (EditText) view.findViewById(R.id.etNewPswd);
            etRetypePswd = (EditText) view.findViewById(R.id.etRetypePswd);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("EmergencyResetPassword", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; other clicks fall through with no effect.
        if (v.getId() == R.id.btnSave) {
            String typeLoginID = MUserLogin.getInstance().getTypeOfLoginID();
            // For login types 9, 10 and 11 the click is silently ignored, with no message shown.
            if (!typeLoginID.equals("9") && !typeLoginID.equals("10") && !typeLoginID.equals("11")) {
                try {
                    // Values are trimmed, so a box holding only spaces counts as empty and leading
                    // or trailing spaces never become part of the password.
                    String userName = etUserName.getText().toString().trim();
                    String newPassword = etNewPswd.getText().toString().trim();
                    String retypePassword = etRetypePswd.getText().toString().trim();
                    // The checks run in order and stop at the first failure, so only one message
                    // is shown per click.
                    if (userName.equals("")) {
                        Toast.makeText(getActivity(), "Enter User Name", Toast.LENGTH_SHORT).show();
                    } else if (newPassword.equals("")) {
                        Toast.makeText(getActivity(), "Enter New Password", Toast.LENGTH_SHORT).show();
                    } else if (retypePassword.equals("")) {
                        Toast.makeText(getActivity(), "Re-Enter Password", Toast.LENGTH_SHORT).show();
                    } else if (!retypePassword.equals(newPassword)) {
                        Toast.makeText(getActivity(), "Password is Not Matching...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Gives the procedure name, the pipe-joined parameter names, and the
                        // values joined in the same order. For user u1, password abc and creator
                        // ID 5 the values read u1|abc|5.
                        String passwordData[] = {"MEmergencyRestpassword", "name|newpwd|createdby",
                                userName + "|" + newPassword + "|" + MUserLogin.getInstance().getUserLoginID()};
                        new LocalAsyncTask(passwordData, enumCall.PASSWORD_RES).execute();
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("EmergencyResetPassword", "onClickbtnSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
}
