/* Stand-in for the editor host's class: the base of every generated *_EventAccessor. */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.pesdk.backend.model.EventSetInterface;

public abstract class $EventSet implements EventSetInterface {
    /** Names of the events fired so far by the state handler; read when an object is added. */
    protected Set<String> initStates;
    private StateHandler stateHandler;
    private final ArrayList<Object> objects = new ArrayList<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    void bind(StateHandler stateHandler, Set<String> firedEvents) {
        this.stateHandler = stateHandler;
        this.initStates = firedEvents;
    }

    public synchronized void add(Object object) {
        lock.writeLock().lock();
        try {
            objects.add(object);
        } finally {
            lock.writeLock().unlock();
        }
    }

    protected <T extends StateObservable> T getStateModel(Class<T> modelClass) {
        return stateHandler.getStateModel(modelClass);
    }

    public abstract String[] getSynchronyEventNames();

    public abstract String[] getMainThreadEventNames();

    public abstract String[] getWorkerThreadEventNames();

    @Override
    public boolean readLock() {
        lock.readLock().lock();
        return true;
    }

    @Override
    public void readUnlock() {
        lock.readLock().unlock();
    }

    @Override
    public Object get(int index) {
        return index < objects.size() ? objects.get(index) : null;
    }
}
