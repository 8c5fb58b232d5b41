/*
 * Runs the shared message bounds tests on NoTiFiACK; the equal and unequal samples differ only in
 * message ID, 5 versus 6.
 */
package myn.notifi.protocol.donatest;

import myn.notifi.protocol.NoTiFiACK;

public class NoTiFiACKBoundsTest extends NoTiFiMessageBoundsTest {

	@Override
	protected NoTiFiACK initMessage() {
		return new NoTiFiACK(expMsgId);
	}

	@Override
	protected NoTiFiACK getEqual() {
		return new NoTiFiACK(5);
	}

	@Override
	protected NoTiFiACK getNotEqual() {
		return new NoTiFiACK(6);
	}
}
