package mv.gov.mma.viya;

import androidx.core.content.FileProvider;

import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

import mv.gov.mma.viya.repository.CalendarRepository;
import mv.gov.mma.viya.repository.DataBankRepository;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.repository.PublicationsRepository;
import mv.gov.mma.viya.repository.UpdatesRepository;
import mv.gov.mma.viya.repository.UserRepository;

/**
 * The app as tests run it: each test's new application gets new repositories, event bus and push
 * instance id and file paths, as a new install would, instead of the singletons of an earlier test
 * in the same sandbox.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        for (Class<?> type : new Class<?>[]{PreferenceRepository.class, DataBankRepository.class, UpdatesRepository.class,
                CalendarRepository.class, PublicationsRepository.class, UserRepository.class, EventBus.class,
                FirebaseInstanceId.class}) {
            try {
                Field instance = type.getDeclaredField(type == EventBus.class ? "defaultInstance"
                        : type == FirebaseInstanceId.class ? "instance" : "sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
