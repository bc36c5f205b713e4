package com.renvazo.renvazo.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.TimeUnit;

/**
 * App-wide event bus. Events go out on the posting thread; a tagged event reaches the subscribers
 * of its tag whose type matches the value. It also watches the IM heartbeat: a heartbeat that has
 * no reply within HEART_BEAT_TIMEOUT ms makes toFlowableHeadOverTime() emit true, and the next
 * reply emits false.
 */
public class RxBus {

    /**
     * Time a sent heartbeat may wait for its reply.
     */
    private static final long HEART_BEAT_TIMEOUT = 10 * 1000;

    private final FlowableProcessor<TagEvent> bus;
    private final FlowableProcessor<Boolean> headOverTime;

    /**
     * Time the last heartbeat was queued, and time of the last reply (or fresh connection).
     */
    private volatile long headTimeStart;
    private volatile long headBackTime;

    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus get() {
        return SingletonHolder.INSTANCE;
    }

    private RxBus() {
        bus = PublishProcessor.<TagEvent>create().toSerialized();
        headOverTime = BehaviorProcessor.createDefault(false).toSerialized();
    }

    /**
     * An event without a tag.
     */
    public void post(Object o) {
        bus.onNext(new TagEvent(null, o));
    }

    public void post(String tag, Object o) {
        bus.onNext(new TagEvent(tag, o));
    }

    /**
     * Values posted under tag that are Strings.
     */
    public Flowable<String> toFlowable(String tag) {
        return toFlowable(tag, String.class);
    }

    /**
     * Values posted under tag that are instances of eventType.
     */
    public <T> Flowable<T> toFlowable(final String tag, final Class<T> eventType) {
        return bus
                .filter(new Predicate<TagEvent>() {
                    @Override
                    public boolean test(TagEvent event) throws Exception {
                        return tag != null && tag.equals(event.tag) && eventType.isInstance(event.value);
                    }
                })
                .map(new Function<TagEvent, T>() {
                    @Override
                    public T apply(TagEvent event) throws Exception {
                        return eventType.cast(event.value);
                    }
                });
    }

    /**
     * true when a heartbeat went unanswered, false once the IM server answers again. A subscriber
     * gets the current state first, then each change, on the main thread.
     */
    public Flowable<Boolean> toFlowableHeadOverTime() {
        return headOverTime.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Records the time a heartbeat is queued.
     */
    public void setHeadtTimeStart(long time) {
        headTimeStart = time;
    }

    /**
     * The IM server answered (or a new connection starts): the heartbeat is in time.
     */
    public void resetHeadBack() {
        headBackTime = System.currentTimeMillis();
        headOverTime.onNext(false);
    }

    /**
     * Called once a heartbeat is written; when no reply has come HEART_BEAT_TIMEOUT ms later,
     * the heartbeat is overdue.
     */
    public void checkHeartHeat() {
        final long start = headTimeStart;
        Flowable.timer(HEART_BEAT_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (headBackTime < start) {
                            headOverTime.onNext(true);
                        }
                    }
                });
    }

    private static class TagEvent {
        private final String tag;
        private final Object value;

        TagEvent(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }
}
