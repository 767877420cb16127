package caf.zonInd.caspe;

/**
 * Only the type of Main4Activity's unused adapter field.
 */
public class CustomAdapter {
}
