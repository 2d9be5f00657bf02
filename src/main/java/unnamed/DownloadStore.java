/*
 * Declares the storage contract for downloads, keyed by an int download id. Each id has one
 * FileDownloadModel and may have several ConnectionModel records. Most update methods change one
 * or two fields of the stored record for an id, such as size, progress, status, error or etag and
 * filename. getModelList exposes the stored models as an iterable, index-addressable list that
 * callers can append to, insert into, remove from or clear.
 */
package unnamed;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadStore {
  void onTaskStart(int downloadId);

  List<ConnectionModel> findConnections(int downloadId);

  FileDownloadModel findModel(int downloadId);

  void saveModel(FileDownloadModel model);

  void insertConnection(ConnectionModel connection);

  void updateFileSize(int downloadId, long sofar);

  /**
   * Receives both the byte increment and the absolute position, so an implementation can apply
   * either one.
   */
  void updateProgress(int downloadId, int increaseBytes, long currentPosition);

  void updateTotal(int downloadId, long total);

  void updateStatus(int downloadId, int status);

  void updateError(int downloadId, Throwable error);

  void updateSoFar(int downloadId, long sofar);

  /**
   * Combines the error and progress writes into a single call for the same id.
   */
  void updateErrorAndSoFar(int downloadId, Throwable throwable, long sofar);

  void updateFileInfo(int downloadId, long total, String etag, String filename);

  /**
   * Records resume data for one connection of a download, chosen by connectionIndex, separately
   * from the whole-download model.
   */
  void saveConnectionInfo(int downloadId, String etag, long downloadedLen, long rangeLeft, int connectionIndex);

  void deleteModel(int downloadId);

  void deleteConnections(int downloadId);

  /**
   * Unlike the void delete methods, this reports through its result whether anything was removed.
   */
  boolean remove(int downloadId);

  void clear();

  DownloadStore.DownloadModelList getModelList();

  public interface DownloadModelList extends Iterable<FileDownloadModel> {
    void add(FileDownloadModel fileDownloadModel);

    /**
     * The index makes the list ordered, so a model can be placed at a chosen position instead of
     * only at the end.
     */
    void insertAt(int index, FileDownloadModel fileDownloadModel);

    void remove(FileDownloadModel fileDownloadModel);

    void clear();
  }
}
