/*
 * Shows a home screen that is a single centred TextView built in code, with the toolbar retitled
 * to Home. The text greets the logged-in user by name and names the current database taken from
 * Global.
 */
package com.ixdano.fragment.DataEntry;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.model.MUserLogin;
import com.ixdano.utils.Global;

/**
 * The first screen of users who enter no sales (login type 13, or the central database): it greets
 * the user and leaves the choice of screen to the drawer.
 */
public class DefaultLaunch extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Skipped when the activity has no toolbar. Errors here are printed, and the greeting
            // is still returned.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText(" Home");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No layout is inflated, so this TextView itself becomes the fragment's root view.
        TextView welcome = new TextView(getActivity());
        welcome.setGravity(Gravity.CENTER);
        welcome.setTextSize(18);
        // The name and database are read when the view is created, so a change shows only after
        // the view is rebuilt.
        welcome.setText("Welcome " + MUserLogin.getInstance().getUserName() + "\n" + Global.getDbName()
                + "\n\nOpen the menu to choose a screen.");
        return welcome;
    }
}
