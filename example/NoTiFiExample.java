import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;

import myn.notifi.protocol.LocationRecord;
import myn.notifi.protocol.NoTiFiMessage;
import myn.notifi.protocol.NoTiFiRegister;

/**
 * Encodes a LocationRecord and a NoTiFiRegister, prints their bytes in hex, decodes them back and
 * prints what came back.
 */
public class NoTiFiExample {

    /**
     * Runs the example.
     * @param args not used
     * @throws IOException if encoding or decoding fails
     */
    public static void main(String[] args) throws IOException {
        LocationRecord record = new LocationRecord(42, -97.1, 31.5, "Library", "Second floor");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        record.encode(new DataOutputStream(bytes));
        System.out.println("LocationRecord: " + hex(bytes.toByteArray()));
        LocationRecord readBack = new LocationRecord(
                new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        System.out.println("  decoded: user " + readBack.getUserId() + ", "
                + readBack.getLongitude() + ", " + readBack.getLatitude() + ", "
                + readBack.getLocationName() + ", " + readBack.getLocationDescription());

        // The address is only parsed, never contacted.
        Inet4Address address = (Inet4Address) InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        byte[] packet = new NoTiFiRegister(7, address, 5000).encode();
        System.out.println("NoTiFiRegister: " + hex(packet));
        NoTiFiRegister register = (NoTiFiRegister) NoTiFiMessage.decode(packet);
        System.out.println("  decoded: id " + register.getMsgId() + ", code "
                + register.getCode() + ", " + register.getAddress().getHostAddress() + ":"
                + register.getPort());
    }

    /**
     * Returns bytes as hex pairs separated by spaces.
     * @param bytes bytes to show
     * @return hex text
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x ", b));
        }
        return text.toString().trim();
    }
}
