/*
 * Null-tolerant emptiness checks for collections, plus a helper that builds a HashMap from an
 * argument list that alternates keys and values.
 */
package com.galtatix.wabi.virtual_number.util;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> HashMap<T, T> toHashMap(T... list) {
        HashMap<T, T> map = new HashMap<>();

        if(list == null){
            return map;
        }

        // An odd count would leave the last key without a value, so it throws. For example,
        // ("a","1","b","2") gives {a=1, b=2}. A repeated key keeps its last value.
        if(list.length % 2 != 0){
            throw new InvalidParameterException("param must have even length");
        }

        //There are list.length/2 items in the map
        for(int i =0; i < list.length; i+= 2){
            //Key is the even value
            T key = list[i];
            //Value is the odd value
            T value = list[i+1];

            map.put(key, value);
        }

        return map;
    }

}
