/*
 * Static lookup table that lets EventBus find the event-handler methods of four subscriber classes
 * from this index instead of scanning each class. The map is filled once in the static initializer
 * and only read afterwards. Each entry names the handler method, its event type and main-thread
 * delivery; the names are plain strings, so renaming a handler or changing its parameter type
 * needs the matching entry here changed too.
 */
package event.index;

import com.evlerio.lkkm.app.CodeDataHolder;
import com.evlerio.lkkm.bean.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AppEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument has EventBus also check superclasses of the subscriber for handler
        // methods.
        putIndex(new SimpleSubscriberInfo(com.evlerio.lkkm.activity.ShareKeyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userEventBus", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.evlerio.lkkm.fragment.KeyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CodeDataHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.evlerio.lkkm.common.BLEService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CodeDataHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.evlerio.lkkm.fragment.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CodeDataHolder.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not put in the map gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
