/*
 * Turns a folder on disk into a FileNode tree, or reconciles a stored tree with the disk. build
 * scans everything and marks each node NEW; updateFilesSettings walks stored children against the
 * directory listing, recursing into matches, adding unknown entries as NEW and handling ones that
 * vanished.
 */
package fentavan.fileSystem;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileNodeBuilder {

	private DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.YYYY");

	public FileNodeBuilder() {

	}

	/**
	 * The path must name a readable directory, since listFiles is iterated without a null check.
	 */
	public FileNode build(String path) {
		File root = new File(path);
		return createNewSettings(root);
	}

	private FileNode createNewSettings(File file) {
		File[] listFiles = file.listFiles();

		List<FileNode> childs = new ArrayList<>();

		for (File fileNext : listFiles) {
			if (fileNext.isDirectory()) {
				childs.add(createNewSettings(fileNext));
			} else {
				childs.add(new FileNode(fileNext, FileStatusEnum.NEW, new Date(fileNext.lastModified()), new ArrayList<FileNode>()));
			}
		}

		return new FileNode(file, FileStatusEnum.NEW, new Date(file.lastModified()), childs);
	}

	public FileNode updateFilesSettings(File file, FileNode rootNode) {
		return updateFileSettings(file, rootNode);

	}

	private FileNode updateFileSettings(File file, FileNode rootNode) {
		// nodes left in this list after the scan no longer exist on disk
		List<FileNode> pomList = new ArrayList<>(rootNode.getChilds());
		if (file.isDirectory()) {
			for (File childfile : file.listFiles()) {
				// Matching is by exact name against a copy of the children, so nodes added below
				// are never looked up again in this pass.
				FileNode findNode = findFileNode(childfile.getName(), pomList);

				if (findNode == null) {

					if (childfile.isDirectory()) {
						rootNode.getChilds().add(createNewSettings(childfile));
					} else {
						rootNode.getChilds().add(
								new FileNode(childfile, FileStatusEnum.NEW, new Date(childfile.lastModified()),
										new ArrayList<FileNode>()));
					}

				} else {
					// Children are reconciled before the node itself, and removing the match from
					// the copy keeps it from being treated as vanished.
					findNode = updateFileSettings(childfile, findNode);
					updateFileNode(findNode, childfile);
					pomList.remove(findNode);
				}

			}

			if (!pomList.isEmpty()) {
				for(FileNode fileNode : pomList){
					// A vanished NEW node was never uploaded, so it is dropped; an uploaded one
					// stays as DELETE for the next upload.
					if(fileNode.getStatus() == FileStatusEnum.NEW){
						rootNode.getChilds().remove(fileNode);
					}else{
						fileNode.setStatus(FileStatusEnum.DELETE);
					}
				}
			}
		} else {
			updateFileNode(rootNode, file);
		}

		return rootNode;
	}

	/**
	 * Example: a NOMODIFY node stored at 1000 whose file now reads 2000 becomes MODIFY at 2000; at
	 * 1000 it stays NOMODIFY.
	 */
	private FileNode updateFileNode(FileNode findNode, File childfile) {
		// A NOMODIFY node is promoted to MODIFY when the disk time is newer, and a DELETE node whose
		// file is back on disk always. NEW and RENAME nodes keep their status and timestamp.
		if (childfile.lastModified() > findNode.getLastChange() && findNode.getStatus() == FileStatusEnum.NOMODIFY
				|| findNode.getStatus() == FileStatusEnum.DELETE) {
			findNode.setStatus(FileStatusEnum.MODIFY);
			findNode.setLastChange(childfile.lastModified());
		}
		return findNode;
	}

	private FileNode findFileNode(String name, List<FileNode> list) {
		for (FileNode fileNode : list) {
			if (fileNode.getName().equals(name)) {
				return fileNode;
			}
		}
		return null;
	}
}
