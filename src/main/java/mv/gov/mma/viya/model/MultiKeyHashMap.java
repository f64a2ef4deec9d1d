package mv.gov.mma.viya.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A generic Map class that uses two keys instead of 1 to reference values. Serves as a 2D array with K1[][]V
 */
public class MultiKeyHashMap<K1, K2, V> {

    /**
     * Inner maps are created lazily by put and never removed by the public API, so an emptied
     * inner map still makes containsKey(k1) true.
     */
    protected Map<K1, HashMap<K2, V>> mkMap = new HashMap<>();

    /**
     * Returns the value previously stored under (k1, k2), or null if there was none.
     */
    public V put(K1 k1, K2 k2, V val) {
        HashMap<K2, V> hm;
        if (mkMap.containsKey(k1)) {
            hm = mkMap.get(k1);
        } else {
            hm = new HashMap<>();
            mkMap.put(k1, hm);
        }
        return hm.put(k2, val);
    }

    /**
     * Checks if the map contains a value referenced by a specific combination of both keys.
     * To check only whether the parent map contains the parent key, {@link #containsKey(Object)}
     * must be used.
     * @param k1 The parent key
     * @param k2 The child key
     * @return true if the map contains a value referenced by the specific parent and child key, else
     *          false is returned
     */
    public boolean containsKey(K1 k1, K2 k2) {
        if (mkMap.containsKey(k1)) {
            return mkMap.get(k1).containsKey(k2);
        }
        return false;
    }

    /**
     * Checks if the parent map contains a child map associated with the parent key.
     * To check if the entire map contains a value as referenced by two keys, use method
     * {@link #containsKey(Object, Object)}
     * @param k1 Parent key
     * @return true if the parent map contains a child map referenced by the supplied parent key
     */
    public boolean containsKey(K1 k1) {
        return mkMap.containsKey(k1);
    }

    /**
     * Returns null both when either key is absent and when null is stored under the pair.
     */
    public V get(K1 k1, K2 k2) {
        if (mkMap.containsKey(k1)) {
            return mkMap.get(k1).get(k2);
        }
        return null;
    }

    /**
     * Return the child map referenced by the supplied parent key
     * @param k1 Parent key
     * @return child map referenced by the supplied parent key
     */
    public Map<K2, V> get(K1 k1) {
        // Returns the live inner map, so changes made through it change this map too. Returns null
        // for an unknown parent key.
        return mkMap.get(k1);
    }

    /**
     * Search for and get the first value associated with the supplied child key
     * @param k2 Child key
     * @return First corresponding value found
     */
    public V getBySubKey(K2 k2) {
        // Iteration order over the parent keys is a HashMap's, so "first" is arbitrary when
        // several parent keys hold k2.
        for (Map<K2, V> m : mkMap.values()) {
            if (m.containsKey(k2)) {
                return m.get(k2);
            }
        }
        return null;
    }

    public V remove(K1 k1, K2 k2) {
        if (mkMap.containsKey(k1)) {
            return mkMap.get(k1).remove(k2);
        }
        return null;
    }

    private Map<K2, V> remove(K1 k1) {
        return mkMap.remove(k1);
    }

    public int size() {
        int c = 0;
        for (Map<K2, V> m : mkMap.values()) {
            c += m.size();
        }
        return c;
    }

    /**
     * Flattens the values of all inner maps in no particular order. Duplicate values are kept.
     */
    public List<V> getAllItems() {
        List<V> items = new ArrayList<>();
        for (Map<K2, V> m : mkMap.values()) {
            items.addAll(m.values());
        }
        return items;
    }

    public void clear() {
        for (Map<K2, V> m : mkMap.values()) {
            m.clear();
        }
        mkMap.clear();
    }

    @Override
    public String toString() {
        return String.format("MultiKeyHashMap{mkMap=%s}", mkMap.toString());
    }
}
