package app.excel.handler;

import cn.hutool.poi.excel.sax.handler.RowHandler;

import org.apache.poi.ss.usermodel.CellStyle;

/**
 * Both methods ignore all their arguments and do nothing; the handler passed in is never touched.
 */
public final class RowHandlerDefaults {
    /**
     * 处理单元格数据
     *
     * @param sheetIndex sheet索引
     * @param rowIndex   行索引
     * @param cellIndex  列索引
     * @param value      值
     */
    public static void handleCell(RowHandler handler,final int sheetIndex, final long rowIndex, final int cellIndex,
            final Object value, final CellStyle xssfCellStyle) {

    }

    /**
     * 当所有数据处理完成时调用的方法
     */
    public static void doAfterAllAnalysed(RowHandler handler) {}
}
