/*
 * Packs files or directory trees into tar archives and unpacks tar archives with Apache Commons
 * Compress. Packing walks the source recursively through addEntry, naming each entry by its path
 * below the source's parent, so the source's own name is the root entry. Unpacking reads entries
 * in order, rejects any entry whose resolved path falls outside the target directory, creates
 * missing parent directories, then writes directories or file contents.
 */
package cn.telleto.android.digitize.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

public class TarUtils {
	private static final String EMPTY = "";
	private static final String SEPARATOR = "/";
	private final static int BUFFER_SIZE = 1024;
	private final static String TAR_SUFFIX = ".tar";

	public static void createTar(String srcPath, String destPath) throws IOException {
		createTar(new File(srcPath), destPath);
	}

	public static void createTar(File srcFile, File destFile) throws IOException {
		TarArchiveOutputStream taos = new TarArchiveOutputStream(new FileOutputStream(destFile));
		try {
			addEntry(srcFile, taos, EMPTY);
			taos.flush();
		} finally {
			taos.close();
		}
	}

	public static void createTar(File srcFile) throws IOException {
		// The output name is relative, so the archive lands in the process's working directory
		// rather than beside the source.
		createTar(srcFile, srcFile.getName() + TAR_SUFFIX);
	}

	public static void createTar(File srcFile, String destPath) throws IOException {
		createTar(srcFile, new File(destPath));
	}

	public static void createTar(String srcPath) throws IOException {
		createTar(new File(srcPath));
	}


	
	private static void addEntry(File srcFile, TarArchiveOutputStream taos, String basePath) throws IOException {
		if (srcFile.isDirectory()) {
			addDirectory(srcFile, taos, basePath);
		} else {
			addFile(srcFile, taos, basePath);
		}
	}

	/**
	 * An empty directory gets an explicit entry ending in "/" so it survives extraction; non-empty
	 * ones are implied by their children's paths. For example, directory "a" holding "b/c.txt"
	 * yields the entry "a/b/c.txt".
	 */
	private static void addDirectory(File dir, TarArchiveOutputStream taos, String basePath) throws IOException {
		File[] files = dir.listFiles();
		if (files.length < 1) {
			TarArchiveEntry entry = new TarArchiveEntry(basePath + dir.getName()
					+ SEPARATOR);
			taos.putArchiveEntry(entry);
			taos.closeArchiveEntry();
		}
		for (File file : files) {
			addEntry(file, taos, basePath + dir.getName() + SEPARATOR);
		}
	}

	private static void addFile(File file, TarArchiveOutputStream taos, String basePath) throws IOException {
		TarArchiveEntry entry = new TarArchiveEntry(basePath + file.getName());
		// The size must be set before putArchiveEntry, because the tar header records it ahead of
		// the data.
		entry.setSize(file.length());
		taos.putArchiveEntry(entry);
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		try {
			int count;
			byte data[] = new byte[BUFFER_SIZE];

			while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
				taos.write(data, 0, count);
			}
		} finally {
			bis.close();
		}
		taos.closeArchiveEntry();
	}
	
	
	public static void extractTar(File tarFile) throws IOException{
		// With no destination given, entries are unpacked into the directory that contains the
		// archive.
		extractTar(tarFile, tarFile.getAbsoluteFile().getParent());
	}
	
	public static void extractTar(File tarFile, File dest) throws IOException {
		TarArchiveInputStream tais = new TarArchiveInputStream(new FileInputStream(tarFile));
		try {
			extractEntries(dest, tais);
		} finally {
			tais.close();
		}
	}


	public static void extractTar(File tarFile, String destPath) throws IOException {
		extractTar(tarFile, new File(destPath));
	}

	private static void extractEntries(File dest, TarArchiveInputStream tais) throws IOException {
		TarArchiveEntry entry;
		String destCanonicalPath = dest.getCanonicalPath();
		while ((entry = tais.getNextTarEntry()) != null) {
			// Canonical paths resolve "..", so an entry named "../x" resolves outside dest and
			// fails the check below. The whole extraction stops at that entry, leaving earlier
			// entries on disk.
			String extractItemPath = dest.getPath() + File.separator + entry.getName();
			File extractItemFile = new File(extractItemPath);
			String itemCanonicalPath = extractItemFile.getCanonicalPath();
			if (!itemCanonicalPath.equals(destCanonicalPath)
					&& !itemCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
				throw new IOException("Tar entry is outside of the target dir: " + entry.getName());
			}
			ensureParentDir(extractItemFile);
			if (entry.isDirectory()) {
				extractItemFile.mkdirs();
			} else {
				writeEntry(extractItemFile, tais);
			}
		}
	}

	public static void extractTar(String tarPath) throws IOException {
		extractTar(new File(tarPath));
	}

	public static void extractTar(String tarPath, String destPath) throws IOException {
		extractTar(new File(tarPath), destPath);
	}

	private static void writeEntry(File dest, TarArchiveInputStream tais) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dest));
		try {
			int count;
			byte data[] = new byte[BUFFER_SIZE];

			// tais.read returns -1 at the end of the current entry, not the end of the archive, so
			// only this entry's bytes are copied.
			while ((count = tais.read(data, 0, BUFFER_SIZE)) != -1) {
				bos.write(data, 0, count);
			}
		} finally {
			bos.close();
		}
	}
	
	/**
	 * Recurses up to the first existing ancestor, then creates each missing directory from the top
	 * down.
	 */
	private static void ensureParentDir(File destFile) {
		File parentDir = destFile.getParentFile();
		if (!parentDir.exists()) {
			ensureParentDir(parentDir);
			parentDir.mkdir();
		}
	}

}
