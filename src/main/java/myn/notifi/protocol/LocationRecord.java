package myn.notifi.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * A user's location: user id, longitude, latitude, name and description. On a stream it is the
 * user id (2 bytes, big-endian), the longitude and then the latitude (each a double with its 8
 * bytes little-endian), then the name and the description (each one unsigned length byte and its
 * UTF-8 bytes).
 */
public class LocationRecord {

    /**
     * The largest user id, that of 16 unsigned bits.
     */
    private static final int MAXUSERID = 0xffff;

    /**
     * The most bytes a name or description may take once encoded.
     */
    private static final int MAXTEXTBYTES = 0xff;

    private int userId;

    private final double longitude;

    private final double latitude;

    private String locationName;

    private String locationDescription;

    /**
     * Builds a location record from its values.
     * @param userId user id, 0 to 65535
     * @param longitude longitude
     * @param latitude latitude
     * @param locationName name, at most 255 bytes once encoded
     * @param locationDescription description, at most 255 bytes once encoded
     * @throws IllegalArgumentException if a value is null or out of range
     */
    public LocationRecord(int userId, double longitude, double latitude, String locationName,
            String locationDescription) throws IllegalArgumentException {
        setUserId(userId);
        this.longitude = longitude;
        this.latitude = latitude;
        setLocationName(locationName);
        setLocationDescription(locationDescription);
    }

    /**
     * Reads exactly one location record from a stream.
     * @param in stream to read from
     * @throws IOException if the stream fails or ends before the record does
     */
    public LocationRecord(DataInputStream in) throws IOException {
        this(in.readUnsignedShort(), readDouble(in), readDouble(in), readText(in), readText(in));
    }

    /**
     * Writes this record to a stream.
     * @param out stream to write to
     * @throws IOException if a write fails
     */
    public void encode(DataOutputStream out) throws IOException {
        out.writeShort(userId);
        out.writeLong(Long.reverseBytes(Double.doubleToLongBits(longitude)));
        out.writeLong(Long.reverseBytes(Double.doubleToLongBits(latitude)));
        writeText(out, locationName);
        writeText(out, locationDescription);
    }

    /**
     * Returns the user id.
     * @return user id
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Sets the user id.
     * @param userId user id, 0 to 65535
     * @throws IllegalArgumentException if the id is out of range
     */
    public void setUserId(int userId) throws IllegalArgumentException {
        if (userId < 0 || userId > MAXUSERID) {
            throw new IllegalArgumentException("User id out of range: " + userId);
        }
        this.userId = userId;
    }

    /**
     * Returns the longitude.
     * @return longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the latitude.
     * @return latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the location name.
     * @return location name
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * Sets the location name.
     * @param locationName name, at most 255 bytes once encoded
     * @throws IllegalArgumentException if the name is null or too long
     */
    public void setLocationName(String locationName) throws IllegalArgumentException {
        this.locationName = checkText(locationName, "Location name");
    }

    /**
     * Returns the location description.
     * @return location description
     */
    public String getLocationDescription() {
        return locationDescription;
    }

    /**
     * Sets the location description.
     * @param locationDescription description, at most 255 bytes once encoded
     * @throws IllegalArgumentException if the description is null or too long
     */
    public void setLocationDescription(String locationDescription)
            throws IllegalArgumentException {
        this.locationDescription = checkText(locationDescription, "Location description");
    }

    /**
     * Two records are equal when every field is.
     * @param obj object to compare with
     * @return true if obj is a record with the same values
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocationRecord other = (LocationRecord) obj;
        return userId == other.userId
                && Double.compare(longitude, other.longitude) == 0
                && Double.compare(latitude, other.latitude) == 0
                && locationName.equals(other.locationName)
                && locationDescription.equals(other.locationDescription);
    }

    /**
     * Returns a hash code over every field, in keeping with equals.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId, longitude, latitude, locationName, locationDescription);
    }

    /**
     * Refuses null text and text longer than a length byte can count.
     * @param text text to check
     * @param what what the text is, for the error message
     * @return the text
     * @throws IllegalArgumentException if the text is null or too long
     */
    private static String checkText(String text, String what) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException(what + " must not be null");
        }
        if (text.getBytes(StandardCharsets.UTF_8).length > MAXTEXTBYTES) {
            throw new IllegalArgumentException(what + " longer than " + MAXTEXTBYTES + " bytes");
        }
        return text;
    }

    /**
     * Reads a double whose 8 bytes come little-endian.
     * @param in stream to read from
     * @return the double
     * @throws IOException if the stream fails or ends
     */
    private static double readDouble(DataInputStream in) throws IOException {
        return Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
    }

    /**
     * Reads text as one unsigned length byte and that many bytes.
     * @param in stream to read from
     * @return the text
     * @throws IOException if the stream fails or ends
     */
    private static String readText(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Writes text as one unsigned length byte and its bytes.
     * @param out stream to write to
     * @param text text to write
     * @throws IOException if a write fails
     */
    private static void writeText(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeByte(bytes.length);
        out.write(bytes);
    }
}
