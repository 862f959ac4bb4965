/*
 * Extracts zip and gzip-compressed tar archives into a directory, and compresses or decompresses
 * byte arrays with gzip and zlib. unzip and untarGzip stream each entry to disk after
 * checkInsideDir confirms its path stays inside the target. On any failure they pass the target to
 * FileManagerTool.deleteFileOrDir and return false. The byte-array methods differ on empty input:
 * gzipCompress returns it unchanged, gzipDecompress returns null, and inflateBytes returns its
 * input whenever inflating fails.
 */
package cn.telleto.android.digitize.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

/**
 * 压缩工具类<br>
 * 
 */
public class ZipUtils {

	public static final String TAG = "ZipUtils";

	/**
	 * 将Zip文件解压到指定目录，失败时删除目标目录
	 */
	public static boolean unzip(String srcFilePath, String destFilePath) {
		boolean success = false;

		// 首先要进行检测是否是目录
		if (!destFilePath.endsWith(File.separator)) {
			// The trailing separator lets entry names be appended directly: target /d and entry
			// a/b.txt give /d/a/b.txt.
			destFilePath += File.separator;
		}

		FileInputStream fin = null;
		ZipInputStream zin = null;
		FileOutputStream fout = null;

		try {
			// 开始解压
			fin = new FileInputStream(srcFilePath);
			zin = new ZipInputStream(fin);
			ZipEntry entry;
			byte data[] = new byte[1024];

			while ((entry = zin.getNextEntry()) != null) {
				File tmp = new File(destFilePath + entry.getName());
				// Checked before anything is created for the entry, so a name such as ../x throws
				// and ends the whole extraction.
				checkInsideDir(tmp, destFilePath);
				File parent = new File(tmp.getParentFile().getPath());

				if (entry.isDirectory()) { // 是目录
					if (!tmp.exists()) {
						tmp.mkdirs();
					}

					zin.closeEntry();
					continue;
				}

				// 父目录不存在，首先要新建父目录
				if (!parent.exists()) {
					parent.mkdirs();
				}
				fout = new FileOutputStream(tmp);

				int count;
				while ((count = zin.read(data)) != -1) {
					fout.write(data, 0, count);
				}

				zin.closeEntry();
				fout.close();
			}
			fin.close();
			zin.close();

			success = true;
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
			FileManagerTool.deleteFileOrDir(destFilePath);
		} finally {
			try {
				if (zin != null) {
					zin.close();
				}
				if (fin != null) {
					fin.close();
				}
				if (fout != null) {
					fout.close();
				}
			} catch (Exception e) {
				Logger.logWarn(TAG, e);
			}
		}

		return success;
	}

	public static boolean untarGzip(String srcFilePath, String destFilePath) {
		boolean success = false;

		// 首先要进行检测是否是目录
		File fileTmp = new File(destFilePath);
		// mkdir creates only the last path level, so if a parent of destFilePath is missing, later
		// writes fail and the call returns false.
		if (!fileTmp.exists()) {
			fileTmp.mkdir();
		}

		BufferedInputStream bis = null;
		ArchiveInputStream tarInput = null;
		BufferedOutputStream bout = null;
		FileInputStream fis = null;
		GZIPInputStream gzin;

		try {
			fis = new FileInputStream(srcFilePath);
			gzin = new GZIPInputStream(new BufferedInputStream(fis));

			TarArchiveEntry tarEntry = null;
			// Entry headers come from tarInput and file bytes from bis, which wraps it; bis.read
			// returns -1 at the end of the current entry, which ends the copy loop before
			// getNextEntry moves on.
			tarInput = new ArchiveStreamFactory().createArchiveInputStream("tar", gzin);
			bis = new BufferedInputStream(tarInput);
			tarEntry = (TarArchiveEntry) tarInput.getNextEntry();
			while (tarEntry != null) {
				String tmpName = tarEntry.getName();
				// Name parts are rejoined with the platform separator; an absolute name such as /a
				// gives an empty first part and still resolves under destFilePath.
				String[] parts = tmpName.split("/");
				String strTmp = destFilePath;
				for (int i = 0; i < parts.length; i++) {
					String string = parts[i];
					strTmp += (File.separator + string);
				}
				checkInsideDir(new File(strTmp), destFilePath);

				// Only names ending in / count as directories, and ensureDirectory also makes a
				// single level.
				if (tmpName.endsWith("/")) {
					ensureDirectory(strTmp);
					tarEntry = (TarArchiveEntry) tarInput.getNextEntry();
					continue;
				}

				// createFile makes no parent directories, so a file whose directory was not
				// created by an earlier entry fails at new FileOutputStream and the whole call
				// fails.
				File file = createFile(strTmp);
				bout = new BufferedOutputStream(new FileOutputStream(file));
				byte[] buffer = new byte[1024];
				int b;
				while ((b = bis.read(buffer)) != -1) {
					bout.write(buffer, 0, b);
				}

				bout.flush();
				bout.close();

				tarEntry = (TarArchiveEntry) tarInput.getNextEntry();
			}

			success = true;
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
			FileManagerTool.deleteFileOrDir(destFilePath);
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bout != null) {
					bout.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				Logger.logWarn(TAG, e);
			}

		}

		return success;
	}

	public static boolean extractTar(String tarGzipFile, String destFilePath) {
		boolean retrunValue = false;
		String tarFile = null;
		try {
			// Keeps everything up to the last dot and appends tar: a/b.tgz gives a/b.tar, x.tar.gz
			// gives x.tar.tar, and a name with no dot gives just tar.
			tarFile = tarGzipFile.substring(0,tarGzipFile.lastIndexOf(".")+1)+"tar";
			GzipUtil.decompressFile(tarGzipFile, tarFile);
			TarUtils.extractTar(tarFile, destFilePath);
			retrunValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retrunValue;
	}

	/**
	 * 确保解压出的文件位于目标目录之内，防止条目名称中的 ../ 跳出目录
	 */
	private static void checkInsideDir(File file, String dirPath) throws IOException {
		// Canonical paths resolve .. and links, so with target /d an entry ../x becomes /x and is
		// rejected; adding the separator keeps /dx from passing as inside /d.
		String dir = new File(dirPath).getCanonicalPath();
		String path = file.getCanonicalPath();
		if (!path.equals(dir) && !path.startsWith(dir + File.separator)) {
			throw new IOException("Entry is outside of the target dir: " + path);
		}
	}

	private static void ensureDirectory(String path) {
		File fileTmp = new File(path);
		if (!fileTmp.exists()) {
			fileTmp.mkdir();
		}
	}

	private static File createFile(String path) {
		File file = new File(path);
		try {
			file.createNewFile();
		} catch (IOException e) {
			Logger.logWarn(TAG, e);
		}
		return file;
	}

	/**
	 * gzip数据压缩
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] gzipCompress(byte[] data) throws IOException {
		if (data == null || data.length == 0) {
			return data;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		GZIPOutputStream g_bos = new GZIPOutputStream(bos);
		g_bos.write(data);
		// close writes the gzip trailer, so it must come before toByteArray or the output would be
		// incomplete.
		g_bos.close();

		return bos.toByteArray();
	}

	/**
	 * gzip解压缩
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] gzipDecompress(byte[] data) throws IOException {
		if (data == null || data.length == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		GZIPInputStream zin = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int offset = -1;
		try {
			while ((offset = zin.read(buffer)) >= 0) {
				out.write(buffer, 0, offset);
			}
		} finally {
			if (zin != null) {
				zin.close();
			}
		}
		if (in != null) {
			in.close();
		}
		return out.toByteArray();
	}

	/**
	 * zlib解压缩，失败时返回原数据
	 */
	public static byte[] inflateBytes(byte[] data) {
		Inflater inflate = new Inflater();
		inflate.reset();
		inflate.setInput(data);
		ByteArrayOutputStream sbos = new ByteArrayOutputStream(data.length);
		try {
			byte[] nbt = new byte[1024];
			int len;
			while (!inflate.finished()) {
				len = inflate.inflate(nbt);
				// Without this check, truncated data or data needing a preset dictionary would
				// make inflate return 0 forever; the exception goes to the catch instead, leaving
				// data as the original input.
				if (len == 0 && (inflate.needsInput() || inflate.needsDictionary())) {
					throw new DataFormatException("Incomplete zlib data");
				}
				sbos.write(nbt, 0, len);
			}

			data = sbos.toByteArray();
		} catch (Exception e) {
			Logger.logWarn(TAG, e);
		} finally {
			try {
				sbos.close();
			} catch (IOException e) {
				Logger.logWarn(TAG, e);
			}
		}
		inflate.end();
		return data;
	}

}
