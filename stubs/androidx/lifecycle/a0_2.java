// Adapter: R8's minified name for androidx.lifecycle.MutableLiveData (p = setValue).
package androidx.lifecycle;

public class a0_2<T> extends MutableLiveData<T> {
    public a0_2() {
        super();
    }

    public void p(T value) {
        setValue(value);
    }
}
