/*
 * Declares one upload operation that takes a list of files plus store and project ids and returns
 * a String.
 */
package cn.mivatra.shangji.module.store.model;

import java.io.File;
import java.util.List;

public interface IClaimModel {

   String doUpload(List<File> uploadList, String store_id, String project_id);
}
