/*
 * Copies a FileNode tree into a matching tree of api.localModel.File objects that keep only each
 * node's name, version and children, and wraps the result with the current user id.
 */
package fentavan.UploadManager;

import api.localModel.File;
import api.localModel.LocalFileStatus;

import java.util.ArrayList;
import java.util.List;

import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;

public class LocalFileSystemStatusBuilder {
    public LocalFileStatus build(FileNode root) {
        api.localModel.File generateFileStatus = generateFileStatus(root);
        return new LocalFileStatus(generateFileStatus, Context.getInstance().getApplicationSettings().getUserId());
    }

    /**
     * Depth-first recursion; children keep their order, and a leaf yields an empty child list.
     */
    private api.localModel.File generateFileStatus(FileNode root) {
        List<File> childs = new ArrayList<>();
        for (FileNode fileNode : root.getChilds()) {
            childs.add(generateFileStatus(fileNode));
        }
        return new api.localModel.File(root.getName(), root.getVersion(), childs);
    }
}
