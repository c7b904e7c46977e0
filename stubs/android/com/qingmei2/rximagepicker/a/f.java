// Stand-in for qingmei2's RxImagePicker (not served), under its obfuscated names: the camera is
// the newest image in the public DCIM folder, the gallery the newest image in Pictures.
package com.qingmei2.rximagepicker.a;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes pickers from interfaces whose methods are annotated with their image source.
 */
public class f {

    private final Activity activity;

    private f(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns an implementation of the picker interface; each method gives a stream of the picked
     * file, handed over on the main thread, or an empty stream when the source holds no image.
     */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> pick(method));
    }

    private Observable<File> pick(Method method) {
        // @d.b.b_2 marks the camera, @d.b.a_2 the gallery; @d.a.b_2 (the result as a File) is the only form
        String folder = method.isAnnotationPresent(com.qingmei2.rximagepicker.d.b.b_2.class)
                ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        return Observable.defer(() -> {
            File newest = newestImage(Environment.getExternalStoragePublicDirectory(folder));
            return newest == null ? Observable.<File>empty() : Observable.just(newest);
        }).subscribeOn(Schedulers.from(new Handler(activity.getMainLooper())::post));
    }

    private static File newestImage(File dir) {
        File newest = null;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    /**
     * Builder of the picker.
     */
    public static class a_2 {

        private Activity activity;

        /**
         * Sets the activity the picker works for.
         */
        public a_2 a(Activity activity) {
            this.activity = activity;
            return this;
        }

        public f a() {
            return new f(activity);
        }
    }
}
