/*
 * isWhatsApp always returns true and isMercadoLibre always returns false, because each compares
 * two fixed literals.
 */
package com.galtatix.wabi.virtual_number.util;

public class Product {

    public static boolean isWhatsApp(){
        return ("wa".equals("wa"));
    }

    public static boolean isMercadoLibre() {
        return ("wa".equals("mercadolibre"));
    }

}
