package myn.notifi.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import myn.notifi.protocol.LocationRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bounds, encoding and equality tests for LocationRecord. Tests change the candidate fields, which
 * is safe because JUnit builds a new instance for every test method, so no change carries over to
 * another test.
 */
public class LocationRecordBoundsTest {
	
	/**
	 * The minimum and maximum values for the user ID field that should
	 * be accepted. Values outside of this range should be rejected.
	 */
	private static final int MINUSERID = 0;
	
	/**
	 * Much like MINUSERID, but for the max value.
	 */
	private static final int MAXUSERID = 0xffff;
	
	/**
	 * Used for verifying error conditions. This should produce a string
	 * with more than 255 bytes.
	 */
	private static final String BADLOCATIONFORMAT = "%256c";
	
	/**
	 * For tests with approximate/error being acceptable.
	 */
	private static final double EPSILON = 0.0001;
	
	// Candidate values
	
	private int expUserId = 2;
	
	private double expLongitude = 0.0;
	
	private double expLatitude = 0.0;
	
    private String expLocationName = "Name";
	
	private String expLocationDescription = "Description";
	
	/**
	 * Utility method for verifying that the bounds are being enforced.
	 */
	private LocationRecord initMessage() throws IllegalArgumentException {
		// Reads the candidate fields at call time, so a test must set a field before calling this
		// for the constructor to see the new value.
		return new LocationRecord(expUserId, expLongitude, expLatitude, expLocationName, expLocationDescription);
	}
	
	// user id bounds testing
	
	@Test(expected=IllegalArgumentException.class)
	public void testLowUserIdConstruct() throws IllegalArgumentException {
		// -1 is one below the lowest accepted id.
		expUserId = MINUSERID - 1;
		initMessage();
	}
	
	/**
	 * Verify that setting the user id is also protected by the bounds
	 * testing.
	 */
	@Test(expected=IllegalArgumentException.class)
	public void testLowUserIdSet() throws IllegalArgumentException {
		initMessage().setUserId(MINUSERID - 1);
	}
	
	@Test(expected=IllegalArgumentException.class)
	public void testHighUserIdConstruct() throws IllegalArgumentException {
		// 0xffff + 1 = 0x10000 (65536), one past the largest value that fits in 16 unsigned bits.
		expUserId = MAXUSERID + 1;
		initMessage();
	}
	
	@Test(expected=IllegalArgumentException.class)
	public void testHighUserIdSet() throws IllegalArgumentException {
		initMessage().setUserId(MAXUSERID + 1);
	}
	
	@Test
	public void testBorderUserId() throws IllegalArgumentException {
		// Both ends of the range must pass through the constructor and through the setter.
		expUserId = MINUSERID;
		
		// Make sure the constructor accepts it, and that the getter works.
		assertEquals(MINUSERID, initMessage().getUserId());
		
		// Check the setter
		LocationRecord msg = initMessage();
		msg.setUserId(MINUSERID);
		assertEquals(MINUSERID, msg.getUserId());
		
		// msg still holds MINUSERID here, so the setter below is checked on a record that held the
		// other bound.
		expUserId = MAXUSERID;
		
		// Constructor
		assertEquals(MAXUSERID, initMessage().getUserId());
		
		// Setter
		msg.setUserId(MAXUSERID);
		assertEquals(MAXUSERID, msg.getUserId());
	}
	
	// name bounds testing
	
	@Test(expected=IllegalArgumentException.class)
	public void testNullNameConstructor() throws IllegalArgumentException {
		expLocationName = null;
		initMessage();
	}
	
	@Test(expected=IllegalArgumentException.class)
	public void testNullNameSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		msg.setLocationName(null);
	}
	
	@Test
	public void testEmptyNameSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		// Set only after the record is built, so the empty name reaches the setter alone.
		expLocationName = "";
		msg.setLocationName(expLocationName);
		assertEquals(expLocationName, msg.getLocationName());
	}
	
	@Test
	public void testEmptyNameConstructor() throws IllegalArgumentException {
		// Set before initMessage so the constructor itself receives the empty name.
		expLocationName = "";
		LocationRecord msg = initMessage();
		assertEquals(expLocationName, msg.getLocationName());
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testLongNameConstructor() throws IllegalArgumentException {
		// "%256c" right-aligns 'x' in a width of 256, giving 255 spaces and then 'x'. Replacing
		// the spaces gives 256 'x' characters, one past the 255-byte limit.
		expLocationName = String.format(BADLOCATIONFORMAT, 'x').replace(' ', 'x');
		initMessage();
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testLongNameSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		expLocationName = String.format(BADLOCATIONFORMAT, 'x').replace(' ', 'x');
		msg.setLocationName(expLocationName);
	}
	
	// description bounds testing
	@Test(expected = IllegalArgumentException.class)
	public void testNullDescriptionConstructor() throws IllegalArgumentException {
		expLocationDescription = null;
		initMessage();
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullDescriptionSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		msg.setLocationDescription(null);
	}
	
	@Test
	public void testEmptyDescriptionConstructor() throws IllegalArgumentException {
		expLocationDescription = "";
		LocationRecord msg = initMessage();
		assertEquals(expLocationDescription, msg.getLocationDescription());
	}
	
	@Test
	public void testEmptyDescriptionSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		expLocationDescription = "";
		msg.setLocationDescription(expLocationDescription);
		assertEquals(expLocationDescription, msg.getLocationDescription());
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testLongDescriptionConstructor() throws IllegalArgumentException {
		expLocationDescription = String.format(BADLOCATIONFORMAT, 'x').replace(' ', 'x');
		initMessage();
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testLongDescriptionSet() throws IllegalArgumentException {
		LocationRecord msg = initMessage();
		expLocationDescription = String.format(BADLOCATIONFORMAT, 'x').replace(' ', 'x');
		msg.setLocationDescription(expLocationDescription);
	}
	
	// Create a LocationRecord with known values for testing
		private final static LocationRecord l1 = new LocationRecord(0xabcd,
															 43.978,
															 -0.5,
															 "",
															 "!");
		// And its serialization
		private final static byte[] l1Enc = new byte[]{(byte) 0xab,
													   (byte) 0xcd,
													   (byte) 0x77,
													   (byte) 0xbe,
													   (byte) 0x9f,
													   (byte) 0x1a,
													   (byte) 0x2f,
													   (byte) 0xfd,
													   (byte) 0x45,
													   (byte) 0x40,
													   (byte) 0x00,
													   (byte) 0x00,
													   (byte) 0x00,
													   (byte) 0x00,
													   (byte) 0x00,
													   (byte) 0x00,
													   (byte) 0xe0,
													   (byte) 0xbf,
													   (byte) 0x00,
													   (byte) 0x01,
													   (byte) 0x21};
		
		/**
		 * l2 swaps l1's longitude and latitude, so mixing up those two fields in encode or decode
		 * shows as a byte mismatch.
		 */
		private final static LocationRecord l2 = new LocationRecord(0xabce,
				 -0.5,
				 43.978,
				 "X",
				 "!");		
		private final static byte[] l2Enc = new byte[]{(byte) 0xab,
			   (byte) 0xce,
			   (byte) 0x00,
			   (byte) 0x00,
			   (byte) 0x00,
			   (byte) 0x00,
			   (byte) 0x00,
			   (byte) 0x00,
			   (byte) 0xe0,
			   (byte) 0xbf,
			   (byte) 0x77,
			   (byte) 0xbe,
			   (byte) 0x9f,
			   (byte) 0x1a,
			   (byte) 0x2f,
			   (byte) 0xfd,
			   (byte) 0x45,
			   (byte) 0x40,
			   (byte) 0x01,
			   (byte) 0x58,
			   (byte) 0x01,
			   (byte) 0x21};
	
	@Test
	public void testParallelConstruction() {
		// Both records are built in the same class, so values from one must not show up in the
		// other.
		testValue(l1, 0xabcd, 43.978, -0.5, "", "!");
		testValue(l2, 0xabce,  -0.5, 43.978, "X", "!");
	}
	
	@Test
	public void testParallelEncode() throws IOException {
		ByteArrayOutputStream l1Buffer = new ByteArrayOutputStream();
		ByteArrayOutputStream l2Buffer = new ByteArrayOutputStream();
		DataOutputStream l1Stream = new DataOutputStream(l1Buffer);
		DataOutputStream l2Stream = new DataOutputStream(l2Buffer);
		
		// Invert the order and see if that hangs anything up.
		l2.encode(l2Stream);
		// l2 is encoded first. Any state one encode leaves behind would corrupt l1's bytes.
		l1.encode(l1Stream);
		assertArrayEquals(l1Enc, l1Buffer.toByteArray());
		assertArrayEquals(l2Enc, l2Buffer.toByteArray());
	}
	
	/**
	 * Decoding that waits for more input than the arrays hold fails after 1000 ms instead of
	 * hanging the run.
	 */
	@Test(timeout = 1000)
	public void testParallelDecode() throws IllegalArgumentException, IOException {
		DataInputStream l1Stream = new DataInputStream(new ByteArrayInputStream(l1Enc));
		DataInputStream l2Stream = new DataInputStream(new ByteArrayInputStream(l2Enc));
		LocationRecord l1Record = new LocationRecord(l1Stream);
		LocationRecord l2Record = new LocationRecord(l2Stream);
		testValue(l1Record, 0xabcd, 43.978, -0.5, "", "!");
		testValue(l2Record, 0xabce,  -0.5, 43.978, "X", "!");
	}
	
	/**
	 * Verifies that a record has the expected parameters
	 * @param record the record to check
	 * @param expUserId2 expected user id
	 * @param expLongitude2 expected longitude
	 * @param expLatitude2 expected latitude
	 * @param expLocationName2 expected location name
	 * @param expLocationDescription2 expected location description
	 */
	private void testValue(LocationRecord record, int expUserId2,
			double expLongitude2, double expLatitude2, String expLocationName2,
			String expLocationDescription2) {
		
		assertEquals(expUserId2, record.getUserId());
		// Coordinates are compared within EPSILON, not exactly.
		assertEquals(expLongitude2, record.getLongitude(), EPSILON);
		assertEquals(expLatitude2, record.getLatitude(), EPSILON);	
		assertEquals(expLocationName2, record.getLocationName());
		assertEquals(expLocationDescription2, record.getLocationDescription());
	}
	
	/**
	 * x, y and z are separate objects with equal contents, so equals must compare fields rather
	 * than identity.
	 */
	protected final LocationRecord x = new LocationRecord(3, 3, 4, "X", "Y");
	// Same contents as X but not X to test equality methods.
	protected final LocationRecord y = new LocationRecord(3, 3, 4, "X", "Y");
	// Same contents as X but not X to test equality methods.
	protected final LocationRecord z = new LocationRecord(3, 3, 4, "X", "Y");
	/**
	 * noteq differs from x only in latitude (5 against 4).
	 */
	protected final LocationRecord noteq = new LocationRecord(3, 3, 5, "X", "Y");
	
	@Test
	public void testEqualsWrongType() {
		// A different type must give false rather than a ClassCastException.
		assertFalse(x.equals("thing"));
	}	
	
	@Test
	public void testEqualsNull() {
		// null must give false rather than a NullPointerException.
		assertFalse(x.equals(null));
	}
	
	/**
	 * Reflexive property: x.equals(x)
	 */
	@Test
	public void testEqualsReflexive() {
		assertTrue(x.equals(x));
	}
	
	/**
	 * Symmetric property: x.equals(y) == y.equals(x)
	 */
	@Test
	public void testEqualsSymmetric() {
		assertTrue(x.equals(y));
		assertTrue(y.equals(x));
	}
	
	/**
	 * Transitive property: x.equals(y) && y.equals(z) -> x.equals(z)
	 */
	@Test
	public void testEqualsTransitive() {
		assertTrue(x.equals(y));
		assertTrue(y.equals(z));
		assertTrue(x.equals(z));
	}
	
	/**
	 * Equivalence: x.equals(y) == x.equals(y)
	 */
	@Test
	public void testEqualsConsistent() {
		assertTrue(x.equals(y));
		assertTrue(x.equals(y));
		// Because noteq differs only in latitude, this fails unless equals compares that field.
		assertFalse(noteq.equals(x));
		assertFalse(noteq.equals(x));
	}
	
	/**
	 * Equivalence: x.hashCode() == x.hashCode()
	 */
	@Test
	public void testHashcodeConsistent() {
		assertEquals(x.hashCode(), x.hashCode());
	}
	
	/**
	 * x.equals(y) -> x.hashCode() == y.hashCode()
	 */
	@Test
	public void testHashcodeEqualsObjectsSameNumber() {
		// Objects that are equal must share a hash code, as the Object contract requires.
		assertEquals(x.hashCode(), y.hashCode());
	}
}
