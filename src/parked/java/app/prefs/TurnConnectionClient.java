/*
 * Runs a two-message exchange over a socket owned by a connections object. doTurnConnection stores
 * the host, socket and identity strings in fields, sends a short request from buildRequest, and
 * hands the reply to ProfilingCallback. The callback checks the reply, copies two values from it
 * into userId and responseValue, then sends a second request from buildAuthRequest that carries
 * them and ends with an HMAC. Packets are built in a 1024-byte buffer: a header whose bytes 2-3
 * hold a running length, followed by type-length-value fields padded to four bytes, which
 * writeField appends and findField walks using that length.
 */
package app.prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lexisnexisrisk.threatmetrix.TMXProfilingConnectionsInterface;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class TurnConnectionClient {
	private static String logTag = AppLog.tagFor(TurnConnectionClient.class);
	static final short maxPacketSize = 272;
	static final int bufferSize = 1024;
	static final short userFieldOffset = 6;
	static final short keyFieldOffset = 8;
	static final short flagFieldOffset = 9;
	static final short versionFieldOffset = 4;
	static final int headerLength = 20;
	static final short typeFieldOffset = 3;
	static final short signatureOffset = 21;
	static final short lengthFieldOffset = 20;
	static final short sessionFieldOffset = 25;
	static final int nonceLength = 12;
	static final int magicCookie = 554869826;
	static final int digestLength = 20;
	/**
	 * Supplies the 12 random bytes that writeHeader puts into every new packet.
	 */
	private SecureRandom random = new SecureRandom();
	/**
	 * These fields are set by doTurnConnection and read later by ProfilingCallback, which also
	 * overwrites userId and responseValue from the reply; a second call before the reply arrives
	 * replaces the values the callback will use.
	 */
	private int socketId;
	private String host;
	private String orgId;
	private String sessionId;
	private String requestExtra;
	private String userId;
	private String responseValue;
	/**
	 * Null until doTurnConnection stores it; the callback uses it to close the socket or send the
	 * second request.
	 */
	TMXProfilingConnectionsInterface connections = null;


	/**
	 * Rounds up to the next multiple of four by adding 3 and clearing the low two bits, e.g. 5
	 * gives 8, 8 stays 8 and 0 stays 0.
	 */
	short alignToFour(short value) {
		return (short) ((value + 3) & ~0x03);
	}

	/**
	 * Reads bytes 0-1 as a big-endian short (ByteBuffer's default order), which holds the packet
	 * type; -1 means the array was too short.
	 */
	short readLeadingShort(byte[] data) {
		short result = -1;
		if (data.length < ((Constants2.leadingShortMask & 0xFF) ^ 183)) {
			return result;
		}
		ByteBuffer shortBuffer = ByteBuffer.allocate(2);
		shortBuffer.put(data, 0, 2);
		((Buffer) shortBuffer).rewind();
		return shortBuffer.getShort();
	}

	/**
	 * Reads the big-endian length at bytes 2-3, the value that writeField, findField and both copy
	 * steps measure from; -1 means the array was too short.
	 */
	short readLength(byte[] buffer) {
		int capacity = buffer.length;
		int maxLen = Constants2.readLengthMask >>> 24;
		if (capacity < (maxLen ^ 61)) {
			return -1;
		}
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.put(buffer, 2, 2);
		((Buffer) bb).rewind();
		return bb.getShort();
	}

	/**
	 * Appends one four-byte field whose first byte comes from a constant and whose other three are
	 * zero; false means the buffer was too small or writeField refused.
	 */
	boolean writeHeaderFlag(byte[] buffer) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) ((Constants2.hmacLengthMask >>> 16) ^ 160);
		bytes[1] = (byte) 0x00;
		bytes[2] = (byte) 0x00;
		bytes[3] = (byte) 0x00;

		if (buffer.length < (((Constants2.macAlgorithmMask >>> 16) & 0xFF) ^ 151)) {
			return false;
		}
		return writeField(buffer, (short) ((Constants2.responseFieldMask & 0xFF) ^ 18), bytes);
	}

	/**
	 * Lays out the fixed header: type in bytes 0-1, length in bytes 2-3, a four-byte constant in
	 * bytes 4-7 and a random nonce in bytes 8-19.
	 */
	boolean writeHeader(byte[] buffer, short type) {
		if (buffer.length < ((Constants2.headerLengthMask >>> 24) ^ 156)) {
			return false;
		}
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.putShort(type);
		byte[] bytes = bb.array();
		buffer[0] = bytes[0];
		buffer[1] = bytes[1];
		((Buffer) bb).rewind();
		// The length starts at zero, so the first writeField call places its field at the start of
		// the field area.
		bb.putShort((short) 0);
		bytes = bb.array();
		buffer[2] = bytes[0];
		buffer[3] = bytes[1];
		bb = ByteBuffer.allocate(4);
		bb.putInt(Constants2.magicCookieMask ^ 0x3aa445db);
		bytes = bb.array();
		buffer[4] = bytes[0];
		buffer[5] = bytes[1];
		buffer[6] = bytes[2];
		buffer[7] = bytes[3];
		byte[] nonce = new byte[nonceLength];

		// A fresh nonce per packet keeps the first request and the signed request distinct even
		// with identical fields.
		random.nextBytes(nonce);
		System.arraycopy(nonce, 0, buffer, 8, nonceLength);
		return true;
	}

	/**
	 * Only bytes 2-3 change; the header and fields already written are left alone.
	 */
	boolean writeLengthHeader(byte[] buffer, short length) {
		if (buffer.length < (((Constants2.lengthHeaderMask >>> 8) & 0xFF) ^ 130)) {
			return false;
		}
		byte[] bytes = ByteBuffer.allocate(2).putShort(length).array();
		buffer[2] = bytes[0];
		buffer[3] = bytes[1];
		return true;
	}

	/**
	 * Appends one field using the length at bytes 2-3 as the write position, then stores the new
	 * end as that length, so fields must be added in the order they should appear.
	 */
	boolean writeField(byte[] buffer, short attribute, byte[] data) {
		int minLen = Constants2.macAlgorithmMask & 0xFF;
		if (buffer.length < (minLen ^ 135)) {
			return false;
		}
		short headerLen = readLength(buffer);
		if (-1 == headerLen) {
			return false;
		}
		// Each field takes a 4-byte type and length prefix plus its value padded to four bytes;
		// with a current length of 8 and a 5-byte value the new length is 8 + 4 + 8 = 20.
		short endPacket = (short) (headerLen + 4 + alignToFour((short) data.length));
		// Short arithmetic can wrap: a length of 32760 plus 12 becomes negative and is caught
		// here.
		if (endPacket < headerLen) {
			return false;
		}
		// Rejects a field that would run past the 1024-byte buffer once the constant header offset
		// is counted.
		if (buffer.length - ((Constants2.fieldBoundMask >>> 24) ^ 241) < endPacket) {
			return false;
		}
		ByteBuffer shortBuffer = ByteBuffer.allocate(2);
		byte[] shortBytes = shortBuffer.putShort(attribute).array();
		buffer[headerLen + (((Constants2.attributeTypeMask >>> 8) & 0xFF) ^ 139)] = shortBytes[0];
		buffer[headerLen + ((Constants2.attributeLowMask & 0xFF) ^ 92) + 1] = shortBytes[1];
		((Buffer) shortBuffer).rewind();
		// The stored length is the unpadded value size; the padding bytes are not written, so they
		// keep whatever the buffer holds, zero in the freshly allocated buffers used here.
		shortBuffer.putShort((short) (data.length));
		shortBytes = shortBuffer.array();
		buffer[headerLen + (((Constants2.attributeLengthMask >>> 16) & 0xFF) ^ 33) + 2] = shortBytes[0];
		buffer[headerLen + (((Constants2.attributeLowMask >>> 8) & 0xFF) ^ 103) + 2 + 1] = shortBytes[1];
		System.arraycopy(data, 0, buffer, (headerLen + ((Constants2.attributeValueMask & 0xFF) ^ 91) + 4), data.length);
		return writeLengthHeader(buffer, endPacket);
	}

	/**
	 * Builds the signed request from the org and session ids, the optional extra text and the two
	 * values the callback took from the server's reply; null means the header, hash, length or MAC
	 * step failed.
	 */
	byte[] buildAuthRequest(String orgId, String sessionId, String extra, String userId, String resp) {
		try {
			byte[] buffer = new byte[bufferSize];
			if (!writeHeader(buffer, (short) 0x0003)) {
				return null;
			}
			writeHeaderFlag(buffer);
			// The user string is the class prefix, orgId and sessionId, with extra appended only
			// when it is non-empty.
			String userStr = requestPrefix + orgId + "" + sessionId;
			if (extra.length() > 0) {
				userStr += "" + extra;
			}
			// Three value fields follow the flag field, in this order, before the signature field
			// that signPacket appends last.
			writeField(buffer, userFieldOffset, userStr.getBytes(StandardCharsets.UTF_8));
			writeField(buffer, (short) ((Constants2.userIdFieldMask >>> 24) ^ 140), userId.getBytes(StandardCharsets.UTF_8));
			writeField(buffer, (short) ((Constants2.responseFieldMask & 0xFF) ^ 30), resp.getBytes(StandardCharsets.UTF_8));

			// The HMAC key is derived from the same user string plus userId and sessionId, so both
			// sides need all three to check the signature.
			String hashInput = userStr + "" + userId + "" + sessionId;
			byte[] hash = StringUtils.hashToBytes(hashInput);
			if (hash == null || hash.length == 0) return null;

			signPacket(buffer, hash);

			short packetLen = readLength(buffer);
			if (-1 == packetLen) return null;
			// The returned copy is trimmed to the final length plus a constant header size, so the
			// unused end of the 1024-byte buffer is not sent.
			return Arrays.copyOfRange(buffer, 0, packetLen + ((Constants2.httpStatusMask >>> 24) ^ 51));
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			ErrorCollector2.getInstance().report(e);
			return null;
		}
	}

	/**
	 * Appends a zero-filled placeholder field and then fills its value with an HMAC over the
	 * packet bytes that precede it.
	 */
	boolean signPacket(byte[] buffer, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
		// The length is read before the placeholder is added, so authStart marks where that field
		// begins and bounds the bytes being signed.
		int authStart = readLength(buffer) + (((Constants2.invalidArgumentsMask >>> 8) & 0xFF) ^ 58);
		byte[] signature = new byte[(((Constants2.httpStatusMask >>> 8) & 0xFF) ^ 13)];
		signature[0] = (byte) 0;
		signature[1] = (byte) 0;
		signature[2] = (byte) 0;
		signature[3] = (byte) 0;
		signature[4] = (byte) 0;
		signature[5] = (byte) 0;
		signature[6] = (byte) 0;
		signature[7] = (byte) 0;
		signature[8] = (byte) 0;
		signature[(Constants2.packetTypeMask & 0xFF) ^ 31] = (byte) 0;
		signature[(Constants2.lengthLowMask & 0xFF) ^ 44] = (byte) 0;
		signature[(Constants2.hmacLengthMask & 0xFF) ^ 119] = (byte) 0;
		signature[12] = (byte) 0;
		signature[((Constants2.userIdTypeMask >>> 16) & 0xFF) ^ 34] = (byte) 0;
		signature[((Constants2.headerLengthMask >>> 8) & 0xFF) ^ 207] = (byte) 0;
		signature[15] = (byte) 0;
		signature[16] = (byte) 0;
		signature[((Constants2.attributeLengthMask >>> 16) & 0xFF) ^ 36] = (byte) 0;
		signature[(Constants2.attributeTypeMask >>> 24) ^ 113] = (byte) 0;
		signature[((Constants2.attributeValueMask >>> 16) & 0xFF) ^ 223] = (byte) 0;
		// The placeholder goes in before hashing so bytes 2-3 already count the signature field
		// when the MAC is computed; adding it afterwards would change the signed length.
		if (!writeField(buffer, keyFieldOffset, signature)) {
			return false;
		}

		SecretKeySpec keySpec = new SecretKeySpec(key, macAlgorithm.intern());
		Mac hmac = Mac.getInstance(macAlgorithm.intern());
		hmac.init(keySpec);
		// Only bytes 0 up to authStart are hashed; the placeholder itself is excluded.
		hmac.update(buffer, 0, authStart);
		byte[] hmacResult = hmac.doFinal();
		// The MAC goes into the value of the zero-filled field written above.
		int signatureStart = authStart + 4;
		System.arraycopy(hmacResult, 0, buffer, signatureStart, (Constants2.hmacLengthMask & 0xFF) ^ 104);
		return true;
	}

	/**
	 * Walks the fields from the start of the field area and returns a copy of the first value
	 * whose type equals field, or null when none matches or a length would read past the array.
	 */
	final byte[] findField(byte[] buffer, short field) {
		short headerLen = readLength(buffer);
		if (headerLen == -1) return null;

		short offset = 0;
		short attrLen;
		// Offsets advance by the prefix plus the padded value, e.g. a first field with a 5-byte
		// value puts the next one at 0 + 4 + 8 = 12.
		while (offset < headerLen) {
			int lastHeaderIndex = Math.max(
					Math.max(offset + ((Constants2.invalidArgumentsMask >>> 24) ^ 31), offset + 1 + (((Constants2.readErrorMask >>> 16) & 0xFF) ^ 34)),
					Math.max(offset + 2 + (((Constants2.responseFieldMask >>> 8) & 0xFF) ^ 181), offset + 3 + (((Constants2.lengthLowMask >>> 8) & 0xFF) ^ 126)));
			// A negative offset means the short counter wrapped; either that or a prefix past the
			// array ends the search.
			if (offset < 0 || lastHeaderIndex >= buffer.length) return null;
			ByteBuffer bb = ByteBuffer.allocate(2);
			bb.put(new byte[]{buffer[offset + ((Constants2.invalidArgumentsMask >>> 24) ^ 31)], buffer[offset + 1 + (((Constants2.readErrorMask >>> 16) & 0xFF) ^ 34)]});
			((Buffer) bb).rewind();
			short attribute = bb.getShort();
			((Buffer) bb).rewind();
			bb.put(new byte[]{buffer[offset + 2 + (((Constants2.responseFieldMask >>> 8) & 0xFF) ^ 181)], buffer[offset + 3 + (((Constants2.lengthLowMask >>> 8) & 0xFF) ^ 126)]});
			((Buffer) bb).rewind();
			attrLen = bb.getShort();

			int valueStart = offset + 4 + ((Constants2.lengthHeaderMask & 0xFF) ^ 137);
			// A length of 32768 or more reads back negative and is rejected here, as is a value
			// that would run past the array.
			if (attrLen < 0 || valueStart < 0 || valueStart + attrLen > buffer.length) return null;

			if (attribute == field) {
				byte[] value = new byte[attrLen];
				System.arraycopy(buffer, offset + 4 + ((Constants2.lengthHeaderMask & 0xFF) ^ 137), value, 0, attrLen);
				return value;
			}

			// For type 8 only the first field is examined; any other first field ends the search.
			if (8 == field) return null;

			offset += 4 + alignToFour(attrLen);
		}
		return null;
	}

	/**
	 * Makes one read call, so it can return fewer than length bytes, or -1 at end of stream; a
	 * zero result is only logged.
	 */
	int readFully(InputStream stream, byte[] buffer, int length) throws IOException {
		int result = stream.read(buffer, 0, length);
		if (0 == result) {
			AppLog.NoOpLog.logVerbose(logTag, readErrorMessage.intern());
		}
		return result;
	}

	/**
	 * Message and protocol strings used by the methods above are computed once at class load by
	 * YBvUkc calls.
	 */
	static String requestPrefix = YBvUkc.NXZzvb("", 231);
	static String readErrorMessage = YBvUkc.uwTqVV("", (Constants2.readErrorMask >>> 16 & 0xFFFF) ^ 0xa85f);
	static String macAlgorithm = YBvUkc.xXYjpf("", (Constants2.macAlgorithmMask & 0xFFFF) ^ 0xb7c2);
	static String startMessage = YBvUkc.NXZzvb("", 239);
	static String invalidConnectionMessage = YBvUkc.TRcVXj("", (Constants2.invalidArgumentsMask >>> 16 & 0xFFFF) ^ 0xa81);
	static String emptyResponseMessage = YBvUkc.uwTqVV("", 383);


	/**
	 * Handles the reply to the first request and, if it checks out, sends the signed second
	 * request with no callback, so nothing handles a reply to it.
	 */
	class ProfilingCallback implements TMXProfilingConnectionsInterface.TMXCallback {
		@Override
		public boolean onComplete(@NonNull TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode, @Nullable InputStream responseData) {
			try {
				// Anything but the expected status code, or no body, closes the socket and stops
				// the exchange.
				if (responseCode.getHttpResponseCode() != (Constants2.httpStatusMask ^ 0xd847e638) || (responseData == null)) {
					AppLog.NoOpLog.logVerbose(logTag, httpErrorPrefix.intern() + responseCode + httpErrorSuffix.intern());
					connections.closeSocket(host, socketId);
					return false;
				}
				byte[] buffer = new byte[bufferSize];
				int read = readFully(responseData, buffer, bufferSize);
				// The && means validateResponse only runs when enough bytes arrived; it must run
				// before buildAuthRequest because it fills userId and responseValue.
				if (read < ((Constants2.minResponseMask & 0xFF) ^ 40) || !validateResponse(buffer)) {
					AppLog.NoOpLog.logVerbose(logTag, lengthErrorPrefix.intern() + read + lengthErrorSuffix.intern());
					connections.closeSocket(host, socketId);
					return false;
				}
				byte[] authRequest = buildAuthRequest(orgId, sessionId, requestExtra, userId, responseValue);
				if (authRequest == null || authRequest.length == 0) {
					AppLog.NoOpLog.logVerbose(logTag, emptyRequestMessage.intern());
					connections.closeSocket(host, socketId);
					return false;
				}
				// The second request passes true and no callback, unlike the first send in
				// doTurnConnection.
				connections.sendSocketRequest(host, socketId, authRequest, true, null);
				AppLog.NoOpLog.logVerbose(logTag, successMessage.intern());
			} catch (IOException e) {
				// An IOException is only logged and the method still returns true below.
				AppLog.NoOpLog.logVerbose(logTag, exceptionLogPrefix.intern() + e);
			}
			return true;
		}

		/**
		 * Accepts a reply only if its type matches, a marker field contains the expected text at
		 * position 4 ignoring case, and both userId and responseValue end up non-empty.
		 */
		boolean validateResponse(byte[] packet) {
			short type = readLeadingShort(packet);
			if (type != ((Constants2.packetTypeMask & 0xFFFF) ^ 64773)) {
				return false;
			}
			byte[] field = findField(packet, (short) ((Constants2.attributeLengthMask >>> 24) ^ 0xc8));
			if (field == null || field.length == 0) {
				return false;
			}
			String fieldStr = new String(field);

			if (!fieldStr.regionMatches(true, 4, expectedMarker.intern(), 0, expectedMarker.intern().length())) {
				return false;
			}

			// These two fields are optional in the reply; when absent, the values already held in
			// userId and responseValue are kept and checked instead.
			field = findField(packet, (short) (((Constants2.userIdTypeMask >>> 16) & 0xFF) ^ 59));
			if (field != null && field.length != 0) {
				userId = new String(field);
			}

			field = findField(packet, (short) (Constants2.responseValueMask & 0xFF ^ 125));
			if (field != null && field.length != 0) {
				responseValue = new String(field);
			}

			if (!StringUtils.hasText(userId)) {
				return false;
			}
			if (!StringUtils.hasText(responseValue)) {
				return false;
			}
			return true;
		}

		static String successMessage = YBvUkc.xXYjpf("", (Constants2.packetTypeMask >>> 16 & 0xFFFF) ^ 0x7005);
		static String exceptionLogPrefix = YBvUkc.TRcVXj("", (Constants2.httpStatusMask >>> 16 & 0xFFFF) ^ 0x2516);
		static String lengthErrorPrefix = YBvUkc.NXZzvb("", (Constants2.magicCookieMask >>> 16 & 0xFFFF) ^ 0x1ad7);
		static String lengthErrorSuffix = YBvUkc.xXYjpf("", (Constants2.readErrorMask >>> 16 & 0xFFFF) ^ 0xab7f);
		static String httpErrorPrefix = YBvUkc.uwTqVV("", (Constants2.lengthHeaderMask >>> 16 & 0xFFFF) ^ 0x573b);
		static String httpErrorSuffix = YBvUkc.uwTqVV("", 247);
		static String expectedMarker = YBvUkc.TRcVXj("", (Constants2.macAlgorithmMask >>> 16 & 0xFFFF) ^ 0x3f5f);
		static String emptyRequestMessage = YBvUkc.NXZzvb("", 388);
	}

	/**
	 * Rejects any null or empty string or a null connections object before touching state, then
	 * starts the exchange.
	 */
	public void doTurnConnection(TMXProfilingConnectionsInterface connections, String host, int socketId, String orgId, String sessionId, String extra) {
		if (StringUtils.isNullOrEmpty(host) || StringUtils.isNullOrEmpty(orgId) || StringUtils.isNullOrEmpty(sessionId) ||
			StringUtils.isNullOrEmpty(extra) || connections == null) {
			AppLog.NoOpLog.logVerbose(logTag, invalidConnectionMessage.intern());
			return;
		}

		AppLog.NoOpLog.logVerbose(logTag, startMessage.intern());

		// Stored before sending because the callback reads these fields when the reply arrives.
		this.connections = connections;
		this.host = host;
		this.socketId = socketId;
		this.orgId = orgId;
		this.sessionId = sessionId;
		this.requestExtra = extra;

		byte[] request = buildRequest();
		if (request == null || request.length == 0) {
			AppLog.NoOpLog.logVerbose(logTag, emptyResponseMessage.intern());
			return;
		}
		// The first request passes false and a callback; the callback drives the rest of the
		// exchange.
		this.connections.sendSocketRequest(this.host, this.socketId, request, false, new ProfilingCallback());
	}

	/**
	 * Builds the short first request, header plus the flag field only, trimmed to its length plus
	 * the constant header size; null if the header could not be written.
	 */
	byte[] buildRequest() {
		byte[] buffer = new byte[bufferSize];

		if (!writeHeader(buffer, (short) 0x0003)) {
			return null;
		}
		writeHeaderFlag(buffer);
		short headerLen = readLength(buffer);
		if (-1 == headerLen) {
			return null;
		}
		return Arrays.copyOfRange(buffer, 0, headerLen + (((Constants2.packetTypeMask >>> 16) & 0xFF) ^ 144));
	}
}
