package com.ads.mediation.bridge;

import org.joda.convert.ToString;

public final class Weeks extends SingleFieldPeriod {

    /** Serialization version. */
    public static final long serialVersionUID = 87525275727380866L;

    /** Constant representing zero weeks. */
    public static final Weeks ZERO = new Weeks(0);
    /** Constant representing one week. */
    public static final Weeks ONE = new Weeks(1);
    /** Constant representing two weeks. */
    public static final Weeks TWO = new Weeks(2);
    /** Constant representing three weeks. */
    public static final Weeks THREE = new Weeks(3);
    /** Constant representing the maximum number of weeks that can be stored in this class. */
    public static final Weeks MAX_VALUE = new Weeks(Integer.MAX_VALUE);
    /** Constant representing the minimum number of weeks that can be stored in this class. */
    public static final Weeks MIN_VALUE = new Weeks(Integer.MIN_VALUE);

    /**
     * Register a field type
     */
    static {
        PeriodRegistry.instance().register(FieldType.weeks());
    }

    //-----------------------------------------------------------------------

    /**
     * Constructs a period with a specified number of weeks.
     *
     * @param weeks  the number of weeks in this period
     * @see #weeks(int)
     */
    public Weeks(final int weeks) {
        super(weeks);
    }

    /**
     * Gets the number of weeks in a period.
     *
     * @param start  the start date
     * @param end  the end date
     * @return the period in weeks
     */
    public static Weeks between(final DateTimeValue start, final DateTimeValue end) {
        if (start instanceof DateValue && end instanceof DateValue) {
            return Weeks.weeks(ChronologyFactory.forChronology(start.getChronology()).calculator()
                    .difference(((DateValue) end).getValue(), ((DateValue) start).getValue()));
        }
        return Weeks.weeks(SingleFieldPeriod.between(start, end, ZERO));
    }

    //-----------------------------------------------------------------------
    /**
     * Resolves singletons.
     *
     * @return the singleton instance
     */
    private Object readResolve() {
        return Weeks.weeks(getValue());
    }

    //-----------------------------------------------------------------------
    /**
     * Factory method that creates an instance of <code>Weeks</code> with the
     * specified number of weeks.
     * <p>
     * If the number is zero, one, two, three, the maximum or the minimum then
     * the singleton is returned. Otherwise a new instance is created.
     *
     * @param weeks  the number of weeks to create an instance with
     * @return the period instance
     */
    public static Weeks weeks(final int weeks) {
        switch (weeks) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case Integer.MAX_VALUE:
                return MAX_VALUE;
            case Integer.MIN_VALUE:
                return MIN_VALUE;
            default:
                return new Weeks(weeks);
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the number of weeks for this period.
     *
     * @return the amount of the period, measured in weeks
     */
    public int getWeeks() {
        return getValue();
    }

    //-----------------------------------------------------------------------
    /**
     * Converts this period to a string in ISO format.
     * <p>
     * The format used is ISO8601. This is 'P' followed by the number
     * of weeks, followed by 'W'.
     * If zero weeks then <code>P0W</code> is returned.
     *
     * @return the ISO8601 string for the period
     */
    @ToString
    @Override
    public String toString() {
        return "P" + String.valueOf(getValue()) + "W";
    }

    @Override
    public PeriodType getPeriodType() {
        return PeriodType.weeks();
    }

    @Override
    public FieldType getFieldType() {
        return FieldType.weeks();
    }

}
