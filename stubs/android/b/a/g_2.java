// Stand-in for RxJava's Observable (as shrunk into RxImagePicker, not served): a one-shot stream.
package b.a;

import android.os.Handler;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A single value, produced when subscribed and handed over on the given handler's thread.
 */
public class g_2<T> {

    private final Handler handler;
    private final Supplier<T> source;

    public g_2(Handler handler, Supplier<T> source) {
        this.handler = handler;
        this.source = source;
    }

    /**
     * Subscribes: the consumer gets the value in a job posted to the handler.
     */
    public void a(Consumer<? super T> consumer) {
        handler.post(() -> consumer.accept(source.get()));
    }
}
