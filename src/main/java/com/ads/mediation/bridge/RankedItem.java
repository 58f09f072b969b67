/*
 * Pairs a rank with a weight and orders items by rank alone. It can be filled from the current row
 * of a database Cursor.
 */
package com.ads.mediation.bridge;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class RankedItem implements  Comparable<RankedItem>{
    public int rank;
    public int weight;

   

    public int getRank() {
	return rank;
    }

    public int getWeight() {
	return weight;
    }

    @Override
    public int compareTo(@NonNull RankedItem another) {
	// Equal ranks compare as 0 whatever their weights, so weight never affects the sort order.
	if (this.rank > another.rank) {
	    return 1;
	} else if (this.rank < another.rank) {
	    return -1;
	} else {
	    return 0;
	}
    }

    public RankedItem(){

    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     */
    public RankedItem(Cursor cursor) {
        this.rank = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        this.weight = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
    }

}
