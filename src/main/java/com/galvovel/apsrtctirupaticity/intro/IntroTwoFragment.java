/*
 * Shows the intro slide that asks for runtime permissions. Tapping enable_location requests fine
 * location and external storage write access in a single request. The answer arrives in
 * onRequestPermissionsResult. If the first entry, location, is granted, the host's FromSlides
 * callback moves the slides on. Otherwise a dialog explains the denial, and its button opens this
 * app's page in system settings.
 */
package com.galvovel.apsrtctirupaticity.intro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.IntroActivity;
import com.galvovel.apsrtctirupaticity.R;

public class IntroTwoFragment extends Fragment {

    IntroActivity.FromSlides fromSlides;
    @BindView(R.id.enable_location)
    TextView enable_location;

    /**
     * Request code sent with the combined permission request and matched again when the result
     * comes back.
     */
    private static final int REQUEST_LOCATION = 0;
    private static final int REQUEST_READ_WRITE = 1;


    public IntroTwoFragment() {

    }

    @SuppressLint("ValidFragment")
    public IntroTwoFragment(IntroActivity.FromSlides fromSlides) {
        this.fromSlides = fromSlides;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enable_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of this array matters: the result handler reads only grantResults[0],
                // which is the location entry.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_LOCATION);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // An empty grantResults array counts as a denial. Only the location result decides, so
            // a denied storage permission still lets the slide advance.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fromSlides.slideClick();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle("Permission Denied")
                        .setMessage("Without location permission the app wont work correctly")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Builds a package: URI from this app's package name so the
                                // settings screen opens on this app's details, where the user can
                                // grant location.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 0);
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            // Any other request code is passed to the base Fragment handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
