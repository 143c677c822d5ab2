package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.model.export.request.BaseExportRequestData;
import com.quatatec.turningpoint.library.service.BaseRequestService;
import com.quatatec.turningpoint.library.service.export.constants.BaseExportConstants;

/**
 * Base export service. This class contains common functionality for exporting
 * data.
 */
public abstract class BaseExportService extends BaseRequestService implements
        BaseExportConstants {
    /** The data for the base request. **/
    protected BaseExportRequestData baseRequestData;

}
