/*
 * Hashtable that also keeps its keys in first-insertion order in a list, which put and remove keep
 * in step with the table.
 */
package com.zalnera.android.download.extend;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class SortedHashTable<K, V> extends Hashtable<K, V>{
	
	private ArrayList<K> keys = new ArrayList<K>();
	
	public ArrayList<K> getKeys(){
		return keys;
	}

	public synchronized V put(K key, V value) {
		// A null value is dropped and null is returned, instead of the NullPointerException a
		// plain Hashtable throws.
		if(value==null)
			return null;
		if(keys!=null&&!containsKey(key)){
			// A key put again keeps its first place, so each key is listed once.
			keys.add(key);
		}
		return super.put(key, value);
	}

	public synchronized V remove(Object key) {
		if(keys!=null){
			Iterator<K> it = keys.iterator();
			int i = 0;
			while(it.hasNext()){
				K k = it.next();
				if(k!=null&&k.equals(key)){
					keys.remove(i);
					break;
				}
				i++;
			}
		}
		return super.remove(key);
	}
	
}
