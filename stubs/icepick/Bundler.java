// Stand-in for Icepick's Bundler (the library is not served).
package icepick;

import android.os.Bundle;

/**
 * Writes a value of a type that a Bundle cannot hold by itself, and reads it back.
 */
public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
