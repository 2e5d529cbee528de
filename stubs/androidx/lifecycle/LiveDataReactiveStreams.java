// Stand-in for androidx.lifecycle's LiveDataReactiveStreams (lifecycle-reactivestreams), which no
// registry serves at the lifecycle version of this build: only fromPublisher, which the editor calls.
package androidx.lifecycle;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {
  private LiveDataReactiveStreams() {}

  /**
   * A LiveData that subscribes to the publisher while it has an active observer, and holds the
   * latest item. An error from the publisher is rethrown on the main thread.
   */
  @NonNull
  public static <T> LiveData<T> fromPublisher(@NonNull Publisher<T> publisher) {
    return new PublisherLiveData<>(publisher);
  }

  private static final class PublisherLiveData<T> extends LiveData<T> {
    private final Publisher<T> publisher;
    private final AtomicReference<LiveDataSubscriber> subscriber = new AtomicReference<>();

    PublisherLiveData(Publisher<T> publisher) {
      this.publisher = publisher;
    }

    @Override
    protected void onActive() {
      LiveDataSubscriber s = new LiveDataSubscriber();
      subscriber.set(s);
      publisher.subscribe(s);
    }

    @Override
    protected void onInactive() {
      LiveDataSubscriber s = subscriber.getAndSet(null);
      if (s != null) {
        s.cancel();
      }
    }

    private final class LiveDataSubscriber implements Subscriber<T> {
      private final AtomicReference<Subscription> subscription = new AtomicReference<>();
      private volatile boolean cancelled;

      @Override
      public void onSubscribe(Subscription s) {
        if (!cancelled && subscription.compareAndSet(null, s)) {
          s.request(Long.MAX_VALUE);
        } else {
          s.cancel();
        }
      }

      @Override
      public void onNext(T item) {
        postValue(item);
      }

      @Override
      public void onError(Throwable t) {
        subscriber.compareAndSet(this, null);
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        main.post(() -> {
          throw new RuntimeException("the publisher behind fromPublisher failed", t);
        });
      }

      @Override
      public void onComplete() {
        subscriber.compareAndSet(this, null);
      }

      void cancel() {
        cancelled = true;
        Subscription s = subscription.get();
        if (s != null) {
          s.cancel();
        }
      }
    }
  }
}
