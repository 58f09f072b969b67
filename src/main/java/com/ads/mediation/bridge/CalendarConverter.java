package com.ads.mediation.bridge;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarConverter extends AbstractTypeAdapter implements ConverterInterface, ConverterMarker {

    public static final CalendarConverter INSTANCE = new CalendarConverter();

    @Override
    public Class<?> getSupportedType() {
        return Calendar.class;
    }

    @Override
    public long getInstantMillis(Object object, Chronology chrono) {
        return ((Calendar) object).getTime().getTime();
    }


    @Override
    public Chronology getChronology(Object object, Chronology chrono) {
        if (chrono != null) {
            return chrono;
        }
        Calendar calendar = (Calendar) object;
        DateTimeZone zone;
        try {
            zone = DateTimeZone.forTimeZone(calendar.getTimeZone());
        } catch (IllegalArgumentException e) {
            zone = DateTimeZone.getDefault();
        }
        return getChronology(calendar, zone);
    }

    public Chronology getChronology(Object object, DateTimeZone zone) {
        if (object.getClass().getName().endsWith(".BuddhistCalendar")) {
            return BuddhistChronology.getInstance(zone);

        } else if (object instanceof GregorianCalendar) {
            long cutover = ((GregorianCalendar) object).getGregorianChange().getTime();
            if (cutover == Long.MIN_VALUE) {
                return JulianChronology.getInstance(zone);
            } else if (cutover == Long.MAX_VALUE) {
                return GregorianCutoverMax.getInstance(zone);
            }
            return GregorianCutoverChronology.getInstance(zone, cutover, 4);

        } else {
            return IsoChronology.getInstance(zone);
        }
    }
}
