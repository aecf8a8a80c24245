/*
 * One ActivityResultContract covers six launch types, chosen by kind: 0 opens CropActivity with a
 * CropExtra and returns a Uri, 1 and the default wrap an IntentSenderRequest, 2 and 3 request
 * several permissions or one, and 4 launches a given Intent as is. createIntent builds the launch
 * Intent, getSynchronousResult lets permission requests skip the launch when everything is already
 * granted, and parseResult turns the returned code and Intent into that kind's value. The same
 * kind must drive all three calls, because each switch casts input and result to its kind's types.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.torvitec.video.module.album.fragment.CropActivity;
import com.torvitec.video.module.album.fragment.CropExtra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;

public final class MultiResultContract extends ActivityResultContract<Object, Object> {

    /**
     * In createIntent and parseResult, any value other than 0 to 4 takes the default branch.
     */
    public final int kind;

    public MultiResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public final android.content.Intent createIntent(android.content.Context context,
                                 Object input) {
        switch (kind) {
            case 0:
                CropExtra arg_ = (CropExtra) input;
                Intent Intent_ = new Intent(context, CropActivity.class);
                // The CropExtra goes under extra_result, but parseResult reads the answer back
                // from extra_uri, not from this key.
                Intent_.putExtra("extra_result", arg_);
                return Intent_;
            case 1:
                IntentSenderRequest intentSenderRequest =
                        (IntentSenderRequest) input;
                Intent callingIntent_ = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent_ = intentSenderRequest.getFillInIntent();
                if (fillInIntent_ != null) {
                    // The activity options bundle is moved from the fill-in Intent onto the outer
                    // Intent and removed from the fill-in Intent, so only the outer Intent carries
                    // it.
                    Bundle activityOptionsBundle_ = fillInIntent_.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (activityOptionsBundle_ != null) {
                        callingIntent_.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", activityOptionsBundle_);
                        fillInIntent_.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        if (fillInIntent_.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            // When the fill-in Intent also carries that boolean flag, the request
                            // is rebuilt with a null fill-in Intent, keeping the sender, flag mask
                            // and flag values.
                            intentSenderRequest = new IntentSenderRequest(intentSenderRequest.getIntentSender(), null, intentSenderRequest.getFlagsMask(), intentSenderRequest.getFlagsValues());
                        }
                    }
                }
                callingIntent_.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
                // Level 2 is Log.VERBOSE, which matches the Log.v call.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: ".concat(callingIntent_.toString()));
                }
                return callingIntent_;
            case 2:
                String[] array_ = (String[]) input;
                return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", array_);
            case 3:
                // Kind 2 passes its array unchanged; kind 3 wraps its single String in a
                // one-element array so both kinds share the same request action and extra.
                String[] singleton_ = new String[]{(String) input};
                return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", singleton_);
            case 4:
                return (Intent) input;
            default:
                IntentSenderRequest intentSenderRequest_ = (IntentSenderRequest) input;
                return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest_);
        }
    }

    @Override
    public ActivityResultContract.SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        switch (kind) {
            case 2:
                String[] array_ = (String[]) input;
                // An empty request resolves at once to an empty map without launching.
                if (array_.length == 0) {
                    return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
                }
                for (String element_ : array_) {
                    // If any permission is not granted (0 is PERMISSION_GRANTED), this returns
                    // null and the whole array goes to the launch.
                    if (ContextCompat.checkSelfPermission(context, element_) != 0) {
                        return null;
                    }
                }
                // Every permission is already granted, so the map is built locally. mapCapacity
                // sizes it for the count, and the floor keeps small requests at 16; for example,
                // three permissions still get a capacity of 16.
                int capacitySum_ = MapsKt.mapCapacity(array_.length);
                if (capacitySum_ < 16) capacitySum_ = 16;
                Map map_ = new LinkedHashMap(capacitySum_);
                for (String element_ : array_) {
                    // LinkedHashMap keeps the request order, and a permission listed twice ends up
                    // as one entry.
                    map_.put(element_, Boolean.TRUE);
                }
                return new ActivityResultContract.SynchronousResult<>(map_);
            case 3:
                String permission_ = (String) input;
                // A granted permission yields true at once. null means there is no synchronous
                // result, so the launch goes ahead.
                boolean granted_ = ContextCompat.checkSelfPermission(context, permission_) == 0;
                if (granted_) {
                    return new ActivityResultContract.SynchronousResult<>(Boolean.TRUE);
                }
                return null;
            default:
                // Kinds 0, 1, 4 and the default get only the base class's synchronous result.
                return super.getSynchronousResult(context, input);
        }
    }

    @Override
    public final Object parseResult(int resultCode, android.content.Intent intent_) {
        switch (kind) {
            case 0:
                // Null unless the result code is -1 (RESULT_OK) and the Intent carries a Uri under
                // extra_uri. A cancelled result and a missing Intent both give null.
                Uri uri_ = null;
                if (resultCode == -1) {
                    Uri parcel_ = null;
                    if (intent_ != null) {
                        parcel_ = (Uri) intent_.getParcelableExtra("extra_uri");
                    }
                    if (parcel_ != null) uri_ = parcel_;
                }
                return uri_;
            case 1:
                return new ActivityResult(resultCode, intent_);
            case 2:
                Map result_;
                // A non-OK code, a null Intent, or a missing name or grant array each yield an
                // empty map rather than an error.
                if (resultCode != -1) {
                    result_ = MapsKt.emptyMap();
                } else if (intent_ == null) {
                    result_ = MapsKt.emptyMap();
                } else {
                    String[] permissions_ = intent_.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] grantResults_ = intent_.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (grantResults_ == null || permissions_ == null) {
                        result_ = MapsKt.emptyMap();
                    } else {
                        ArrayList builder_ = new ArrayList(grantResults_.length);

                        for (int grant_ : grantResults_) {
                            // Each grant code becomes a Boolean; for example, codes [0, -1] become
                            // [true, false].
                            builder_.add(grant_ == 0);
                        }

                        // Null names are dropped before pairing, and zip stops at the shorter
                        // list, so unmatched names or codes are left out of the map.
                        result_ = MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions_), builder_));
                        return result_;
                    }
                }
                return result_;
            case 3:
                boolean anyGranted_ = false;
                // The result is true as soon as one code is 0. A denial, a non-OK code, no Intent
                // or no grant array give false.
                if (intent_ != null && resultCode == -1) {
                    int[] grantResult_ = intent_.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (grantResult_ != null) {
                        for (int grant_ : grantResult_) {
                            if (grant_ == 0) {
                                anyGranted_ = true;
                                break;
                            }
                        }
                    }
                }
                return anyGranted_;
            case 4:
                return new ActivityResult(resultCode, intent_);
            default:
                return new ActivityResult(resultCode, intent_);
        }
    }
}
