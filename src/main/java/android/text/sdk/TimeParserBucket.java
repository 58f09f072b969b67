package android.text.sdk;

import java.util.Arrays;
import java.util.Locale;

public class TimeParserBucket {

    /** The chronology to use as the base. */
    public final Chronology chronology;
    /** The zone to use if none is specified. */
    public final DateTimeZone baseZone;
    /** The zone adjusted by any text parsed. */
    public DateTimeZone zone;
    /** The locale to use. */
    public final Locale locale;
    /** The initial millis. */
    public final long instant;
    /** The default year. */
    public final Integer defaultYear;
    /** The pivot year. */
    public final int pivotYear;

    /** The overriding default year. */
    public Integer overrideDefaultYear;
    /** The parsed fields. */
    public SavedField[] savedFields;
    /** The number of saved fields. */
    public int savedCount;
    /** Does the saved field list need cloning. */
    public boolean ownFields;
    /** The state saved as a SavedState instance. */
    public Object savedState;
    /** Any fixed offset. */
    public Integer fixedOffset;

    /**
     * Constructor.
     *
     * @param instantLocal  the initial millis
     * @param chrono  the Chronology to use as a base
     * @param locale  the locale to use, null means the default locale
     * @param defaultYear  the default year to use
     * @param pivotYear  the pivot year to use
     */
    public TimeParserBucket(long instantLocal, Chronology chrono, Locale locale,
                            Integer defaultYear, int pivotYear)
    {
        super();
        chrono = ChronologyUtils.getChronology(chrono);
        this.instant = instantLocal;
        this.baseZone = chrono.getZone();
        this.chronology = chrono.withUTC();
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.pivotYear = pivotYear;
        this.defaultYear = defaultYear;
        this.zone = baseZone;
        this.overrideDefaultYear = defaultYear;
        this.savedFields = new SavedField[8];
    }

    /**
     * Gets the chronology to use.
     *
     * @return the chronology
     */
    public Chronology getChronology() {
        return chronology;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Gets the overriding default year.
     *
     * @return the overriding default year
     */
    public Integer getDefaultYear() {
        return overrideDefaultYear;
    }

    // State changing methods
    //-----------------------------------------------------------------------

    /**
     * Sets the override zone to use.
     *
     * @param zone  the time zone, null means no override
     */
    public void setZoneOverride(DateTimeZone zone) {
        savedState = null;
        this.zone = zone;
    }

    /**
     * Sets the override fixed offset to use.
     *
     * @param offset  the offset, null means no override
     */
    public void setFixedOffsetOverride(Integer offset) {
        savedState = null;
        fixedOffset = offset;
    }

    public void saveField(DateTimeField field, int value) {
        nextSavedField().setFieldValue(field, value);
    }

    public void saveFieldPrinted(DateTimePrinter property, int value) {
        nextSavedField().setFieldValue(property.getField(chronology), value);
    }

    public void saveFieldText(DateTimePrinter property, String value, Locale locale) {
        nextSavedField().setFieldText(property.getField(chronology), value, locale);
    }

    public final SavedField nextSavedField() {
        SavedField[] savedFields = this.savedFields;
        int savedCount = this.savedCount;
        if (savedCount == savedFields.length || ownFields) {
            SavedField[] newArray = new SavedField[savedCount == savedFields.length ? savedCount * 2 : savedFields.length];
            System.arraycopy(savedFields, 0, newArray, 0, savedCount);
            this.savedFields = savedFields = newArray;
            ownFields = false;
        }
        savedState = null;
        SavedField saved = savedFields[savedCount];
        if (saved == null) {
            saved = savedFields[savedCount] = new SavedField();
        }
        this.savedCount = savedCount + 1;
        return saved;
    }

    /**
     * Saves the state of this builder and returns it in a saved form.
     *
     * @return the saved state, never null
     */
    public Object saveState() {
        if (savedState == null) {
            savedState = new SavedState();
        }
        return savedState;
    }

    /**
     * Restores the private state in this instance from that created by
     * {@link #saveState}. If a restore was successful, then the internal state is updated
     * from the saved state. If the restore was an error, then the internal state remains
     * unchanged.
     *
     * @param savedState  the saved state returned by {@link #saveState}
     * @return true if the state was restored, or false if the argument is an incompatible object
     */
    public boolean restoreState(Object savedState) {
        if (savedState instanceof SavedState && ((SavedState)savedState).restoreInto(this)) {
            this.savedState = savedState;
            return true;
        }
        return false;
    }

    // Convert to a Millisecond
    //-----------------------------------------------------------------------
    /**
     * Parses the text with the parser and computes the millis.
     * Throws if the text could not be parsed to its end.
     */
    public long parseInto(DateTimeParser parser, CharSequence text) {
        int pos = parser.parseInto(this, text, 0);
        if (pos >= 0) {
            if (pos >= text.length()) {
                return computeMillis(true, text);
            }
        } else {
            pos = ~pos;
        }
        throw new IllegalArgumentException(ParseMessages.createMessage(text.toString(), pos));
    }

    public long computeMillis(boolean resetFields, CharSequence text) {
        SavedField[] savedFields = this.savedFields;
        int count = savedCount;
        if (ownFields) {
            this.savedFields = savedFields = (SavedField[]) savedFields.clone();
            ownFields = false;
        }
        sortSavedFields(savedFields, count);
        if (count > 0) {
            // If the first field's range lies between the two bounds, add the pivot year and compute again
            DurationField months = DurationBounds.lower().getField(chronology);
            DurationField days = DurationBounds.upper().getField(chronology);
            DurationField first = savedFields[0].field.getRangeDurationField();
            if (compareDurations(first, months) >= 0 && compareDurations(first, days) <= 0) {
                saveFieldPrinted(DateTimePrinter.getPrinter(), pivotYear);
                return computeMillis(resetFields, text);
            }
        }

        long millis = this.instant;
        try {
            for (int i = 0; i < count; i++) {
                millis = savedFields[i].computeValue(millis, resetFields);
            }
            if (resetFields) {
                for (int i = 0; i < count; i++) {
                    if (!savedFields[i].field.isLenient()) {
                        millis = savedFields[i].computeValue(millis, i == count - 1);
                    }
                }
            }
        } catch (DateTimeParseException ex) {
            if (text != null) {
                // Add the text to the message
                ex.prependMessage(StringDecoder.decode("") + text + "\"");
            }
            throw ex;
        }

        if (fixedOffset != null) {
            millis -= fixedOffset;
        } else if (zone != null) {
            int offset = zone.getOffsetFromLocal(millis);
            millis -= offset;
            if (offset != zone.getOffset(millis)) {
                String message = StringDecoder.decode("") + zone + ")";
                if (text != null) {
                    message = StringDecoder.decode("") + text + StringDecoder.decode("") + message;
                }
                throw new IllegalInstantException(message);
            }
        }

        return millis;
    }

    public static void sortSavedFields(SavedField[] savedFields, int savedCount) {
        if (savedCount > 10) {
            Arrays.sort(savedFields, 0, savedCount);
        } else {
            // Insertion sort for few fields
            for (int i = 0; i < savedCount; i++) {
                for (int j = i; j > 0; j--) {
                    int prev = j - 1;
                    if (savedFields[prev].compareTo(savedFields[j]) <= 0) {
                        break;
                    }
                    SavedField temp = savedFields[j];
                    savedFields[j] = savedFields[prev];
                    savedFields[prev] = temp;
                }
            }
        }
    }

    public static int compareDurations(DurationField a, DurationField b) {
        if (a == null || !a.isSupported()) {
            if (b == null || !b.isSupported()) {
                return 0;
            }
            return -1;
        } else {
            if (b == null || !b.isSupported()) {
                return 1;
            }
            return -a.compareTo(b);
        }
    }

    //-----------------------------------------------------------------------
    public static DateTimeZone getZone(TimeParserBucket bucket) {
        return bucket.zone;
    }

    public static DateTimeZone setZone(TimeParserBucket bucket, DateTimeZone zone) {
        bucket.zone = zone;
        return zone;
    }

    public static Integer getFixedOffset(TimeParserBucket bucket) {
        return bucket.fixedOffset;
    }

    public static Integer setFixedOffset(TimeParserBucket bucket, Integer offset) {
        bucket.fixedOffset = offset;
        return offset;
    }

    public static int getSavedCount(TimeParserBucket bucket) {
        return bucket.savedCount;
    }

    public static int setSavedCount(TimeParserBucket bucket, int savedCount) {
        bucket.savedCount = savedCount;
        return savedCount;
    }

    public static SavedField[] getSavedFields(TimeParserBucket bucket) {
        return bucket.savedFields;
    }

    public static SavedField[] setSavedFields(TimeParserBucket bucket, SavedField[] savedFields) {
        bucket.savedFields = savedFields;
        return savedFields;
    }

    public static boolean setOwnFields(TimeParserBucket bucket, boolean ownFields) {
        bucket.ownFields = ownFields;
        return ownFields;
    }

    public static class SavedField implements Comparable<SavedField> {

        public DateTimeField field;
        public int textIndex;
        public String text;
        public Locale textLocale;

        public void setFieldValue(DateTimeField field, int value) {
            this.field = field;
            this.textIndex = value;
            this.text = null;
            this.textLocale = null;
        }

        public void setFieldText(DateTimeField field, String text, Locale textLocale) {
            this.field = field;
            this.textIndex = 0;
            this.text = text;
            this.textLocale = textLocale;
        }

        public long computeValue(long millis, boolean reset) {
            long instant = text == null ? field.set(millis, textIndex) : field.set(millis, text, textLocale);
            return reset ? field.roundFloor(instant) : instant;
        }

        @Override
        public int compareTo(SavedField other) {
            DurationField d0 = field.getDurationField();
            int result = compareDurations(d0, other.field.getDurationField());
            if (result != 0) {
                return result;
            }
            return compareDurations(field.getRangeDurationField(), other.field.getRangeDurationField());
        }
    }

    /**
     * Saved state of the bucket.
     */
    public class SavedState {
        public final DateTimeZone savedChronology;
        public final Integer savedOverride;
        public final SavedField[] savedFields;
        public final int savedCount;

        public SavedState() {
            this.savedChronology = TimeParserBucket.getZone(TimeParserBucket.this);
            this.savedOverride = TimeParserBucket.getFixedOffset(TimeParserBucket.this);
            this.savedFields = TimeParserBucket.getSavedFields(TimeParserBucket.this);
            this.savedCount = TimeParserBucket.getSavedCount(TimeParserBucket.this);
        }

        public boolean restoreInto(TimeParserBucket bucket) {
            if (bucket != TimeParserBucket.this) {
                return false;
            }
            TimeParserBucket.setZone(bucket, savedChronology);
            TimeParserBucket.setFixedOffset(bucket, savedOverride);
            TimeParserBucket.setSavedFields(bucket, savedFields);

            int savedCount = this.savedCount;
            if (savedCount < TimeParserBucket.getSavedCount(bucket)) {
                TimeParserBucket.setOwnFields(bucket, true);
            }
            TimeParserBucket.setSavedCount(bucket, savedCount);

            return true;
        }
    }

}
