/*
 * Activity result contract that asks for one runtime permission and reports the outcome as a
 * GrantResult pairing the permission name with whether it was granted. createIntent stores the
 * requested permission in an instance field, and parseResult reads that field to label its result,
 * so the same instance must see createIntent before parseResult. getSynchronousResult lets the
 * caller skip the launch when the permission is already held.
 */
package com.dalsabex.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class PermissionRequestContract extends ActivityResultContract<String, PermissionRequestContract.GrantResult> {
    /**
     * Set by createIntent and read back by parseResult and the null-input branch of
     * getSynchronousResult; it stays null until createIntent first runs.
     */
    private String requestedPermission;

    public final static class GrantResult {
        public String permission;
        public Boolean granted;

        public GrantResult(String permission, Boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, @NonNull String input) {
        // The result intent does not carry the requested name, so it is kept here for parseResult.
        requestedPermission = input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{input})
                ;
    }

    @Nullable
    @Override
    public PermissionRequestContract.GrantResult parseResult(int resultCode, @Nullable Intent intent) {
        // A cancelled request or a missing result intent is reported as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return new PermissionRequestContract.GrantResult(requestedPermission, Boolean.FALSE);
        }
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Only the first grant code is read because the intent asks for exactly one permission; an
        // absent or empty array counts as denied.
        return grantResults == null || grantResults.length == 0 ? new PermissionRequestContract.GrantResult(requestedPermission, Boolean.FALSE) : new PermissionRequestContract.GrantResult(requestedPermission, grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public ActivityResultContract.SynchronousResult<PermissionRequestContract.GrantResult> getSynchronousResult(@NonNull Context context, @Nullable String input) {
        // A null input yields denied, labelled with whatever permission createIntent last stored,
        // which may be null.
        if (input == null) {
            return new ActivityResultContract.SynchronousResult<>(new PermissionRequestContract.GrantResult(requestedPermission, false));
        }
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return new ActivityResultContract.SynchronousResult<>(new PermissionRequestContract.GrantResult(input, true));
        }
        // Returning null makes the framework launch the request intent.
        return null;
    }
}
