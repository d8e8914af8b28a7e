// Stand-in for the Places Place (play-services-places is not served): a place picked in the
// autocomplete search.
package com.google.android.gms.location.places;

public interface Place {
    /** The place id that the Places details endpoint takes. */
    String getId();
}
