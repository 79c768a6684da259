/* Stand-in for the editor host's class: what the generated $EventCall_* classes implement. */
package ly.img.android.pesdk.backend.model;

public interface EventCall {
    void call(EventSetInterface self, boolean eventByHistory);

    void callInMainThread(EventSetInterface self, boolean eventByHistory);

    void callOnWorkerThread(EventSetInterface self, boolean eventByHistory);
}
