// Stand-in for RxPermissions (not served here): only what the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/** Headless fragment that asks for permissions and receives the answers for RxPermissions. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
    private int lastRequestCode;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        // Each call gets its own code and subject; RxPermissions keys pending requests by
        // permission name, so parallel requests for one permission share a result.
        lastRequestCode = lastRequestCode % 255 + 1; // request codes must fit in 16 bits
        AsyncSubject<Boolean> result = AsyncSubject.create();
        pending.put(lastRequestCode, result);
        requestPermissions(permissions, lastRequestCode);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> result = pending.get(requestCode);
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onComplete();
    }
}
