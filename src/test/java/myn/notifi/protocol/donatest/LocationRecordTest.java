/*
 * Checks LocationRecord's wire format against a table of rows, each pairing a serialization with
 * the user ID, longitude, latitude, name and description it should match. The Parameterized runner
 * passes each row of data() to the constructor, so every test method runs once per row. Decoding
 * and encoding are both checked against the same bytes, once alone and once with two records back
 * to back. A stream that refuses every write checks that encode lets the IOException out.
 */
package myn.notifi.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import myn.notifi.protocol.LocationRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * This class handles all the scalable tests for the LocationRecord class.
 * For all others, use LocationRecordBoundsTest.
 * 
 */
@RunWith(Parameterized.class)
public class LocationRecordTest {
	
	/**
	 * In order to verify values that were decoded from hardcoded values,
	 * we have to have a value for "close enough."
	 */
	private final static double DBLDELTA = 0.001;

	/**
	 * The serialization is used in encoding/decoding tests.
	 */
	private final byte[] expSerialization;

	private final int expUserId;
	
	private final double expLongitude;
	
	private final double expLatitude;
	
	private final String expName;
	
	private final String expDescription;
	
	/**
	 * Row order must match the constructor's parameter order: bytes, user ID, longitude, latitude,
	 * name, description.
	 */
	@Parameterized.Parameters
	public static Collection<Object[]> data() throws UnsupportedEncodingException {
		Collection<Object[]> data = new ArrayList<Object[]>();
		
		// Zero user ID and coordinates; in the array each string's characters follow a count byte
		// equal to its length, 2 for "12" and 3 for "ABC".
		data.add(new Object[]{
				new byte[]{ 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0,
							2,
							'1', '2',
							3, 'A', 'B', 'C'},
				0x0000,
				0,
				0,
				"12",
				"ABC"
		});
		
		// This is the max value for the user ID field, with an empty description.
		data.add(new Object[]{
				new byte[]{ (byte) 0xff, (byte) 0xff,
						(byte) 0xa5, 0x2c,
						0x43, 0x1c,
						(byte) 0xeb, (byte) 0xaa,
						0x64, (byte) 0xc0,
						0x05,
						(byte) 0xa3, (byte) 0x92,
						0x3a, 0x01,
						(byte) 0x9b,
						0x65, 0x40,
						10,
						'1', '2', '3', '4', '5', ' ', '7', '8', '9', '0',
						0
				},
				0xffff,
				-165.3412,
				172.8439,
				"12345 7890",
				""
		});
		
		// Same bytes and values as l1 and l1Enc in LocationRecordBoundsTest, covering an empty
		// name with a non-empty description, the reverse of the row above.
		data.add(new Object[]{
				new byte[]{
						(byte) 0xab, (byte) 0xcd,
						(byte) 0x77, (byte) 0xbe, (byte) 0x9f, (byte) 0x1a, (byte) 0x2f, (byte) 0xfd,
						(byte) 0x45, 0x40, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
						(byte) 0xe0, (byte) 0xbf, 0x00, 0x01, 0x21
				},
				0xabcd,
				43.978,
				-0.5,
				"",
				"!"
		});
		
		return data;
	}
	
	/**
	 * JUnit builds a new instance for each row and each test method, so these final fields hold
	 * one row's values for the whole test.
	 */
	public LocationRecordTest(byte[] bytes, int id, double longitude, double latitude, String name, String description) {
		expSerialization = bytes;
		expUserId = id;
		expLongitude = longitude;
		expLatitude = latitude;
		expName = name;
		expDescription = description;
	}
	
	@Test
	public void testDecode() throws IOException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(expSerialization);
		DataInputStream dataStream      = new DataInputStream(byteStream);
		
		LocationRecord loc = new LocationRecord(dataStream);
		verifyLocationRecord(loc);
	}
	
	protected void verifyLocationRecord(LocationRecord loc) {
		assertEquals(expUserId, loc.getUserId());
		// Doubles are compared within DBLDELTA, since a hardcoded serialization need only decode
		// close to the decimal written in the row, such as -165.3412 in the second row.
		assertEquals(expLongitude, loc.getLongitude(), DBLDELTA);
		assertEquals(expLatitude, loc.getLatitude(), DBLDELTA);
		assertEquals(expName, loc.getLocationName());
		assertEquals(expDescription, loc.getLocationDescription());
	}
	
	@Test
	public void testDoubleDecode() throws IOException {
		// Two copies of the same record in one stream: the second decode matches only if the first
		// stops exactly at the end of its record, neither leaving nor taking extra bytes.
		byte[] doubled = NoTiFiMessageTest.concat(expSerialization, expSerialization);
		DataInputStream stream = new DataInputStream(new ByteArrayInputStream(doubled));
		LocationRecord first = new LocationRecord(stream); 
		LocationRecord second = new LocationRecord(stream);
		
		verifyLocationRecord(first);
		verifyLocationRecord(second);
	}
	
	@Test
	public void testEncode() throws IOException {
		LocationRecord loc = new LocationRecord(
				expUserId,
				expLongitude,
				expLatitude,
				expName,
				expDescription);
		
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream stream          = new DataOutputStream(byteStream);
		loc.encode(stream);
		
		assertArrayEquals(expSerialization, byteStream.toByteArray());
	}
	
	@Test
	public void testDoubleEncode() throws IOException {
		LocationRecord loc = new LocationRecord(
				expUserId,
				expLongitude,
				expLatitude,
				expName,
				expDescription);
		
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream stream          = new DataOutputStream(byteStream);
		// Encoding the same record twice into one stream must append, giving the serialization
		// twice with nothing between or changed.
		loc.encode(stream);
		loc.encode(stream);

		assertArrayEquals(NoTiFiMessageTest.concat(expSerialization, expSerialization),
				byteStream.toByteArray());
	}
	
	@Test(expected = IOException.class)
	public void testShortEncode() throws IOException {
		LocationRecord loc = new LocationRecord(
				expUserId,
				expLongitude,
				expLatitude,
				expName,
				expDescription);
		
		// DataOutputStream's writes all end in this write(int), since OutputStream's default array
		// write calls it per byte, so the first byte written throws.
		OutputStream stream = new OutputStream() {
			@Override
			public void write(int value) throws IOException {
				throw new IOException("Your writes are denied");
			}
		};
		DataOutputStream dataStream = new DataOutputStream(stream);
		// The test passes only if encode lets that IOException propagate rather than catching it.
		loc.encode(dataStream);
	}
}
