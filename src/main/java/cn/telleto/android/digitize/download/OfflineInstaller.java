/*
 * Imports an encrypted offline word package into the word table of the database returned by
 * WordCacheDao. installFromFile reads a 17-byte header holding the entry count, a seed and an
 * 8-byte check key, checks that key by XOR-folding the rest of the file into it, then builds a
 * keystream from the seed with generateKey and passes it to importEntries. importEntries rereads
 * the file from byte 17, decrypts each record with one continuous keystream, inserts rows in
 * batched transactions and reports progress through the Handler. packageFile is shared state:
 * installFromFile opens it, the check reads it to the end, importEntries seeks back to byte 17,
 * and closeFile closes it. cancel may be called from another thread.
 */
package cn.telleto.android.digitize.download;

import android.os.Handler;
import android.os.Message;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.WordCacheDao;
import cn.telleto.android.digitize.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDiskIOException;

/**
 * 磁盘包导入服务
 */
public class OfflineInstaller {
	private static final String TAG = "OffLineCikuInstall";
	public static final int STATUS_PENDING = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_NO_DATABASE = 2;
	public static final int STATUS_RESERVED_3 = 3;
	public static final int STATUS_CANCELLED = 4;
	public static final int STATUS_RESERVED_11 = 11;
	public static final int STATUS_IO_ERROR = 12;
	public static final int STATUS_INVALID_DATA = 13;
	private String taskId;
	private RandomAccessFile packageFile = null;
	/**
	 * Taken directly from header bytes 5 to 8 as a big-endian hex value; it seeds generateKey.
	 */
	private int seed = 0;
	/**
	 * Header bytes 1 to 4 XORed with check-key bytes 2, 1, 7 and 4; used as the divisor of the
	 * progress percentage.
	 */
	private int entryCount = 0;
	/**
	 * Volatile so that a cancel() from another thread is seen by the import loop, which checks it
	 * once per record.
	 */
	private volatile boolean cancelled = false;
	/**
	 * Counts processed records, including rows dropped by a constraint; it drives batch commits,
	 * the end-of-file rule and progress.
	 */
	private int writtenCount = 0;
	private Handler progressHandler;
	public String dbPath = null;
	private static int LCG_MULTIPLIER = 23691;
	private static int LCG_INCREMENT = 16430;
	private static int LCG_MODULUS_BASE = 24729;
	/**
	 * Length of the generated keystream; keystream positions wrap modulo this value.
	 */
	private static int KEY_LENGTH = 9041;

	public OfflineInstaller() {
	}

	public OfflineInstaller(Handler progressHandler, String taskId) {
		this.progressHandler = progressHandler;
		this.taskId = taskId;
	}

	/**
	 * Returns STATUS_NO_DATABASE when the file is missing or when an exception escapes before
	 * importEntries sets the result, for example a header field above 7FFFFFFF that
	 * Integer.parseInt rejects; the finally block closes the file on every path.
	 */
	public int installFromFile(String filePath) {
		int resultStatus = STATUS_NO_DATABASE;
		try {
			File archiveFile = new File(filePath);
			if (archiveFile == null || !archiveFile.exists()) {
				return resultStatus;
			}
			packageFile = new RandomAccessFile(archiveFile, "r");
			byte[] headerBuffer = new byte[17];
			// 读取前17个字节
			int readCount = packageFile.read(headerBuffer);
			if (readCount < headerBuffer.length) {
				// 文件错误
				return STATUS_INVALID_DATA;
			}
			// 解析数据
			byte marker = headerBuffer[0];
			byte[] seedBytes = { headerBuffer[1], headerBuffer[2], headerBuffer[3], headerBuffer[4] };
			byte[] seedXorBytes = { headerBuffer[5], headerBuffer[6], headerBuffer[7], headerBuffer[8] };
			// Four bytes become eight hex digits, so {00,00,01,00} gives "00000100" and a seed of
			// 256.
			this.seed = Integer.parseInt(bytesToHex(seedXorBytes), 16);
			byte[] xorKey = new byte[8];
			for (int i = 0; i < xorKey.length; i++) {
				xorKey[i] = headerBuffer[9 + i];
			}
			// xorWithKey overwrites seedBytes in place; the check-key bytes must be taken here,
			// before verifyKeyAgainstFile changes xorKey.
			String seedHexStr = bytesToHex(xorWithKey(seedBytes, new byte[] { xorKey[2], xorKey[1], xorKey[7], xorKey[4] }, 0));
			this.entryCount = Integer.parseInt(seedHexStr, 16);
			// ///////////////////////////////准备数据////////////////////////////////
			// 检验key
			if (!verifyKeyAgainstFile(xorKey)) {
				return STATUS_INVALID_DATA;
			}
			Logger.debug(TAG, "count = " + this.entryCount);
			Logger.debug(TAG, "Aseed = " + this.seed);
			byte[] lcgKey = generateKey(this.seed);
			resultStatus = importEntries(lcgKey);
		} catch (Exception error) {
			Logger.error(TAG, error);
		} finally {
			closeFile();
		}
		return resultStatus;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Sets packageFile to null afterwards, so a repeated call does nothing.
	 */
	public void closeFile() {
		if (packageFile != null) {
			try {
				packageFile.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			packageFile = null;
		}
	}

	/**
	 * XORs every remaining byte into slot position % 8 of the key, in file order from the current
	 * pointer. The check passes only when each slot ends at zero, meaning each header key byte
	 * equals the XOR of all body bytes in its slot. The array is modified, and the pointer is left
	 * at end of file.
	 */
	public boolean verifyKeyAgainstFile(byte[] xorKey) throws IOException {
		byte[] buffer = new byte[1024 * 64];
		int position = 0;
		while (true) {
			int readCount = packageFile.read(buffer);
			if (readCount == -1) {
				// 所有数据读完
				break;
			}
			for (int j = 0; j < readCount; j++) {
				int index = position % 8;
				xorKey[index] = (byte) ((xorKey[index] & 0xff ^ buffer[j] & 0xff) & 0xff);
				position++;
			}
		}
		int zeroCount = 0;
		for (int i = 0; i < 8; i++) {
			if (xorKey[i] == 0) {
				zeroCount++;
			}
		}
		if (zeroCount == 8) {
			// 完美
			return true;
		} else {
			return false;
		}
	}

	/**
	 * XORs content in place with key[(i + loop) % KEY_LENGTH]. key must have more than
	 * content.length + loop - 1 elements, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public byte[] xorWithKey(byte[] content, byte[] key, int loop) {
		for (int i = 0; i < content.length; i++) {
			int chIndex = (i + loop) % KEY_LENGTH;
			byte keyByte = key[chIndex];
			content[i] = (byte) (content[i] & 0xff ^ keyByte & 0xff);
		}
		return content;
	}

	/**
	 * 将bytes转为十六进制的字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		// Each byte gives two upper-case hex digits, so {0x0A, (byte) 0xFF} yields "0AFF"; an
		// empty array yields an empty string.
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			String hexString = Integer.toHexString(bytes[i] & 0xFF);
			if (hexString.length() == 1) {
				hexString = '0' + hexString;
			}
			result += hexString.toUpperCase();
		}
		return result;
	}

	/**
	 * Linear congruential keystream whose modulus grows by one at each position. Masking entropy
	 * with 0xffff keeps the product within int range, and each result stays below the modulus, so
	 * it is never negative. Only the low byte is stored: seed 0 gives entropy 16430 at position 0,
	 * stored as 0x2E.
	 */
	public byte[] generateKey(int seed) {
		byte[] buffer = new byte[KEY_LENGTH];
		int entropy = seed;
		for (int i = 0; i < buffer.length; i++) {
			entropy = (LCG_MULTIPLIER * (entropy & 0xffff) + LCG_INCREMENT) % (LCG_MODULUS_BASE + i);
			buffer[i] = (byte) (entropy & 0xff & 0xff);
		}
		return buffer;
	}

	/**
	 * 导入
	 *
	 * @param key
	 */
	public int importEntries(byte[] key) {
		// Each record is a 13-byte header (2-byte key length, 3-byte data length, 4-byte uwid and
		// 4-byte data version, all big-endian), then the UTF-8 key, the data, and a 4-byte tag
		// that must decrypt to "DICT". Every byte is XORed with key[keyVersion % KEY_LENGTH], and
		// keyVersion runs across all records without resetting, so records must be decrypted
		// strictly in file order.
		SQLiteDatabase requestedDatabase = null;
		// Every importEntries call locks the same interned string literal, so two imports in this
		// process do not write at the same time.
		synchronized ("dict_lock") {
			try {
				requestedDatabase = WordCacheDao.getDatabase();
				if (requestedDatabase == null) {
					return STATUS_NO_DATABASE;
				} else {
					this.dbPath = requestedDatabase.getPath();
				}
				// 跳过前17个字节
				packageFile.seek(17);
				byte[] indexHeader = new byte[13];
				int keyVersion = 0;
				while (true) {
					if (cancelled) {
						break;
					}
					int readCount = packageFile.read(indexHeader);
					// End of file counts as a normal finish only after at least one record; a
					// package with no records falls through to the short-read check and yields
					// STATUS_INVALID_DATA.
					if (readCount == -1 && writtenCount > 0) {
						break;
					} else if (readCount < indexHeader.length) {
						// 文件不完整
						return STATUS_INVALID_DATA;
					}
					// 解析数据
					for (int i = 0; i < indexHeader.length; i++) {
						byte keyByte = key[keyVersion % KEY_LENGTH];
						indexHeader[i] = (byte) ((indexHeader[i] ^ keyByte) & 0xff);
						keyVersion++;
					}
					String keyBytesLengthHex = bytesToHex(new byte[] { indexHeader[0], indexHeader[1] });
					int keyBytesLength = Integer.parseInt(keyBytesLengthHex, 16);
					String dataLengthHex = bytesToHex(new byte[] { indexHeader[2], indexHeader[3], indexHeader[4] });
					int dataLength = Integer.parseInt(dataLengthHex, 16);
					String entryUwid = "" + Long.parseLong(bytesToHex(new byte[] { indexHeader[5], indexHeader[6], indexHeader[7], indexHeader[8] }), 16);
					String dataVer = "" + Long.parseLong(bytesToHex(new byte[] { indexHeader[9], indexHeader[10], indexHeader[11], indexHeader[12] }), 16);
					byte[] keyBytes = new byte[keyBytesLength];
					readCount = packageFile.read(keyBytes);
					if (readCount < keyBytes.length) {
						// 无法读取 keyBytes
						return STATUS_INVALID_DATA;
					}
					for (int i = 0; i < keyBytes.length; i++) {
						byte keyByte = key[keyVersion % KEY_LENGTH];
						keyBytes[i] = (byte) ((keyBytes[i] ^ keyByte) & 0xff);
						keyVersion++;
					}
					String entryWord = new String(keyBytes, "UTF-8");
					byte[] dataBytes = new byte[dataLength];
					readCount = packageFile.read(dataBytes);
					if (readCount < dataBytes.length) {
						// 无法读取 data
						return STATUS_INVALID_DATA;
					}
					for (int i = 0; i < dataBytes.length; i++) {
						byte keyByte = key[keyVersion % KEY_LENGTH];
						dataBytes[i] = ((byte) ((dataBytes[i] ^ keyByte) & 0xff));
						keyVersion++;
					}
					byte[] tagBytes = new byte[4];
					readCount = packageFile.read(tagBytes);
					if (readCount < tagBytes.length) {
						// 无法读取 tag
						return STATUS_INVALID_DATA;
					}
					for (int i = 0; i < tagBytes.length; i++) {
						byte keyByte = key[keyVersion % KEY_LENGTH];
						tagBytes[i] = ((byte) ((tagBytes[i] ^ keyByte) & 0xff));
						keyVersion++;
					}
					String tagString = new String(tagBytes, "utf-8");
					if (!"DICT".equals(tagString)) {
						// 校验不合法
						return STATUS_INVALID_DATA;
					}
					// A transaction is opened on the first record and is committed and reopened
					// every 1000 records; the last one is marked successful after the loop and
					// ended in finally.
					if (writtenCount == 0) {
						requestedDatabase.beginTransaction();
					}
					try {
						// A row that violates a constraint is dropped without notice but still
						// counts toward writtenCount and progress.
						requestedDatabase.execSQL("insert into word (uwid,key,data,gzip,dataver,cachetime,resv1) VALUES (?,?,?,?,?,?,?);", new Object[] { entryUwid, entryWord, dataBytes, 0, dataVer, System.currentTimeMillis(), 1 });
					} catch (SQLiteConstraintException duplicate) {
					}
					writtenCount++;
					if (writtenCount % 1000 == 0) {
						requestedDatabase.setTransactionSuccessful();
						requestedDatabase.endTransaction();
						requestedDatabase.beginTransaction();
					}
					// With 250 records written out of an entryCount of 1000 this gives 25; an
					// entryCount of 0 throws ArithmeticException, which the generic catch below
					// reports as STATUS_INVALID_DATA.
					int progress = (writtenCount * 100) / entryCount;
					if (progress > 100) {
						progress = 100;
					}
					if (progressHandler != null) {
						Message msg = new Message();
						// 安装进度
						msg.what = 3;
						msg.arg1 = progress;
						msg.obj = taskId;
						progressHandler.sendMessage(msg);
					}
				}
				// On cancel, the current batch is not marked successful before
				// endTransactionSafely ends it; batches committed at each 1000-record boundary are
				// already written.
				if (cancelled) {
					return STATUS_CANCELLED;
				}
				requestedDatabase.setTransactionSuccessful();
				return STATUS_SUCCESS;
			} catch (SQLiteDiskIOException ioException) {
				Logger.error(TAG, ioException);
				return STATUS_IO_ERROR;
			} catch (Exception e) {
				Logger.error(TAG, e);
				return STATUS_INVALID_DATA;
			} finally {
				DataBaseTool.closeCursor((Cursor) null);
				DataBaseTool.endTransactionSafely(requestedDatabase);
			}
		}
	}
}
