// Stands in for androidx.lifecycle.MutableLiveData under its minified name; p = setValue.
package androidx.lifecycle;

public class a0_2<T> extends MutableLiveData<T> {
    public a0_2() {
        super();
    }

    public void p(T value) {
        setValue(value);
    }
}
