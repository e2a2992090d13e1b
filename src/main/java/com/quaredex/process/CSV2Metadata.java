/*
 * Reads a semicolon-separated catalog file into beans, mapping the k-th column to the k-th
 * property name given to setColumnMapping. Both methods follow the same steps and differ only in
 * bean type and column list. The first line is parsed like any other row, so callers receive the
 * header as the first bean.
 */
package com.quaredex.process;

import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.HistoricalMetadata;
import com.opencsv.CSVReader;
import com.opencsv.bean.ColumnPositionMappingStrategy;
import com.opencsv.bean.CsvToBean;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class CSV2Metadata {
	
	public List<HistoricalMetadata> convert2HistoricalMetada(String path){
		
		//criar conversor
		CSVReader reader = null;
		try {
			// FileReader decodes with the platform default charset. A missing file is printed and
			// rethrown unchecked, so callers need no throws clause, and building an
			// ArtificialDataTagger fails at once.
			reader = new CSVReader(new FileReader(path), ';');
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		
		ColumnPositionMappingStrategy<HistoricalMetadata> beanStrategy = new ColumnPositionMappingStrategy<HistoricalMetadata>();
		beanStrategy.setType(HistoricalMetadata.class);
		beanStrategy.setColumnMapping("line","message","id","date_alert","date","hour","location","author","action","technique","category","target","url","mail","ip_rede","other_terms","unusual_terms","warning_attack","time","completed");
		
		CsvToBean<HistoricalMetadata> csvToBean = new CsvToBean<HistoricalMetadata>();
		
		try {
			return csvToBean.parse(beanStrategy, reader);
		} finally {
			// Runs whether parse returns or throws; closeQuietly swallows any error raised while
			// closing.
			IOUtils.closeQuietly(reader);
		}
	}
	
	public List<ArtificialMetadata> convert2ArtificialMetada(String path){
		
		//criar conversor
		CSVReader reader = null;
		try {
			reader = new CSVReader(new FileReader(path), ';');
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		
		ColumnPositionMappingStrategy<ArtificialMetadata> beanStrategy = new ColumnPositionMappingStrategy<ArtificialMetadata>();
		beanStrategy.setType(ArtificialMetadata.class);
		beanStrategy.setColumnMapping("abbreviation","hardware","location","organization","person_first_name","person_last_name","software","hacker","hacker_group");
		
		CsvToBean<ArtificialMetadata> csvToBean = new CsvToBean<ArtificialMetadata>();
		
		try {
			return csvToBean.parse(beanStrategy, reader);
		} finally {
			IOUtils.closeQuietly(reader);
		}
	} 

}
