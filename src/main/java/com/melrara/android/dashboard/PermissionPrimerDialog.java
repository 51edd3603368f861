/*
 * Dialog that explains a permission before the system prompt and forwards the choice to callbacks.
 * init stores only a permission name in the arguments, and onCreate turns it into a
 * PrimerModalData that supplies the text, description and icon. The three click listeners arrive
 * through the five-argument show and are held only as fields. Button taps and cancellation call
 * those listeners and never dismiss the dialog themselves, so every listener must close it.
 */
package com.melrara.android.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melrara.android.R;
import com.melrara.android.utils.Logger;

public class PermissionPrimerDialog extends DialogFragment implements DialogInterface {

    /**
     * Argument key; the value must match a PrimerModalData constant name once upper-cased.
     */
    private static final String KEY_PERMISSION = "perm";
    private static final String TAG = "PermissionPrimerDialog";

    /**
     * These listeners are set only through show(...), not through the arguments, so a recreated
     * fragment has them null and dismisses itself in onCreate.
     */
    private DialogInterface.OnClickListener positive;
    private DialogInterface.OnClickListener negative;
    private DialogInterface.OnClickListener dontAskAgain;
    private TextView allowBtn;
    private TextView cancelBtn;
    private TextView dontAskAgainBtn;
    private PrimerModalData permission;


    /**
     * Example: init("calendar") is upper-cased in onCreate to "CALENDAR" and resolves to
     * PrimerModalData.CALENDAR; a name with no matching constant makes valueOf throw
     * IllegalArgumentException.
     */
    public static PermissionPrimerDialog init(String permission) {
        PermissionPrimerDialog primerDialog = new PermissionPrimerDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PERMISSION, permission);
        primerDialog.setArguments(bundle);
        return primerDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String perm = getArguments().getString(KEY_PERMISSION);
            permission = PrimerModalData.valueOf(perm.toUpperCase());
        }
        if (savedInstanceState != null && positive == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is null because the AlertDialog supplies the container once setView is called.
        View v = getLayoutInflater().inflate(R.layout.dialog_primer_permission, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        AlertDialog alertDialog = builder.create();

        allowBtn = v.findViewById(R.id.allow_permission);
        cancelBtn = v.findViewById(R.id.cancel_btn);
        dontAskAgainBtn = v.findViewById(R.id.dont_ask_again_btn);
        TextView descriptionTv = v.findViewById(R.id.primer_description);
        ImageView icon = v.findViewById(R.id.primer_icon);

        // Both secondary actions are underlined; the "don't ask again" text keeps whatever the
        // layout gives it, since only the allow and cancel texts are set here.
        cancelBtn.setPaintFlags(cancelBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dontAskAgainBtn.setPaintFlags(dontAskAgainBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        allowBtn.setText(permission.getPositiveText());
        cancelBtn.setText(permission.getNegativeText());

        // Each button passes this fragment as the DialogInterface and 0 as the which argument,
        // whichever button was tapped.
        allowBtn.setOnClickListener(view -> {
            if (positive != null) {
                positive.onClick(PermissionPrimerDialog.this, 0);
            }
        });

        cancelBtn.setOnClickListener(view -> {
            if (negative != null) {
                negative.onClick(PermissionPrimerDialog.this, 0);
            }

        });

        dontAskAgainBtn.setOnClickListener(view -> {
            if (dontAskAgain != null) {
                dontAskAgain.onClick(PermissionPrimerDialog.this, 0);
            }

        });

        descriptionTv.setText(permission.getDescription());
        icon.setImageResource(permission.getIcon());
        alertDialog.setView(v);
        return alertDialog;
    }

    /**
     * Listeners are stored before show, because the dialog and its click handlers are built later
     * and read these fields at tap time.
     */
    public void show(FragmentManager fragmentManager, String tag, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener dontAsk) {
        positive = yes;
        negative = cancel;
        dontAskAgain = dontAsk;
        show(fragmentManager, tag);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // super.show commits a fragment transaction, which throws IllegalStateException once the
        // host's state is saved; the error is reported and the dialog is not shown.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            Logger.report(TAG, "Error showing primer dialog", e);
        }
    }

    /**
     * Comes from DialogInterface; it dismisses without calling the negative listener.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * A back press or a tap outside counts as "cancel", so the negative listener runs just as it
     * does for the cancel button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (negative != null) {
            negative.onClick(PermissionPrimerDialog.this, 0);
        }

        super.onCancel(dialog);

    }
}
