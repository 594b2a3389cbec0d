package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.resources.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around the two public EGD lookup endpoints; each call opens its own connection
 * and returns plain string records.
 */
public class EgdService
{
	/** Base address of the EGD web service; the system property egd.url overrides it (e.g. a local stub) */
	private static final String EGD_BASE_URL = System.getProperty("egd.url", "http://www.europeangodatabase.eu/EGD");
	
	private static final String EGD_LOOKUP_BY_PIN_URL = EGD_BASE_URL + "/GetPlayerDataByPIN.php";
	
	private static final String EGD_LOOKUP_BY_DATA_URL = EGD_BASE_URL + "/GetPlayerDataByData.php";
	
	/*
	 * The EgdPlayer record is used to represent data records returned from the EGD server
	 */
	public static class EgdPlayerRecord
	{
		/** The players pin */
		public String m_pinPlayer;
		/** The players last name */
		public String m_lastName;
		/** The players name */
		public String m_name;
		/** The players country code */
		public String m_countryCode;
		/** The players club */
		public String m_club;
		/** The players grade */
		public String m_grade;
		/** The players grade on EGF scale */
		public String m_gor;
		/** The number of tournaments attended by this player */
		public String m_totalTournaments;
		/** The players last appearence at any EGD registered tournament */
		public String m_lastAppearence;
		
		/**
		 * Constructor
		 * @param jsonPlayer A structure containing records as described by the Online JSON API of EGD
		 */
		public EgdPlayerRecord(
				final JSONObject jsonPlayer
				) throws JSONException
		{
			// getString throws JSONException if any key is missing, so a reply lacking one field
			// fails the whole lookup instead of giving a partial record.
			m_pinPlayer = jsonPlayer.getString("Pin_Player");
			m_lastName = jsonPlayer.getString("Last_Name");
			m_name = jsonPlayer.getString("Name");
			m_countryCode = jsonPlayer.getString("Country_Code");
			m_club = jsonPlayer.getString("Club");
			m_grade = jsonPlayer.getString("Grade");
			m_gor = jsonPlayer.getString("Gor");
			m_totalTournaments = jsonPlayer.getString("Tot_Tournaments");
			m_lastAppearence = jsonPlayer.getString("Last_Appearance");
		}
		
		@Override
		public String toString()
		{
			return new StringBuilder("Pin=").append(m_pinPlayer)
				.append(", LastName=").append(m_lastName)
				.append(", Name=").append(m_name)
				.append(", Country=").append(m_countryCode)
				.append(", Club=").append(m_club)
				.append(", Grade=").append(m_grade)
				.append(", Gor=").append(m_gor)
				.append(", Tournaments=").append(m_totalTournaments)
				.append(", LastAppearance=").append(m_lastAppearence)
				.toString();
		}
	}
	
	/** The single instance of this class */
	private static EgdService s_instance = new EgdService();
	
	/**
	 * @return the single instance of the EGD service
	 */
	public static EgdService instance()
	{
		return s_instance;
	}

	/**
	 * Private constructor
	 */
	private EgdService()
	{}
	
	/**
	 * Looks up an entry in the publicly available EGD data, using the pin of the player
	 * @param pin The pin of the player to look up
	 * @return A structure for data about the player, as shipped by EGD, or <code>null</code> if no player with the given pin
	 *   has been found
	 * @throws MacMahonException thrown upon I/O or protocol level errors 
	 */
	public EgdPlayerRecord getPlayerByPin(
			final int pin
			) throws MacMahonException
	{
		final String charset = "UTF-8";
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		
		try
		{
			// Build URL
			URL url = new URL(
					EgdService.EGD_LOOKUP_BY_PIN_URL + "?pin=" +URLEncoder.encode(Integer.toString(pin),charset)
					);
			
			// Setup connection
		    connection = (HttpURLConnection)url.openConnection();
		    // Only the read timeout is set, 15 seconds between received data; connecting uses the
		    // platform default.
		    connection.setReadTimeout(15000);
		    connection.setRequestProperty("Accept-Charset", charset);
		    connection.setDoOutput(true);
		    connection.setRequestMethod("GET");
		    connection.connect();
		    
		    try
		    {
		    	// On an HTTP error status getInputStream throws, and the error body is read
		    	// instead so the JSON retcode can still be evaluated.
		    	inputStream = connection.getInputStream();
		    }
		    catch (IOException er)
		    {
		    	// Without an HTTP error status, e.g. on a read timeout, there is no error body, and
		    	// the failure itself is passed on.
		    	inputStream = connection.getErrorStream();
		    	if (inputStream == null)
		    	{
		    		throw er;
		    	}
		    }

		    // Read response
	        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, charset));
	        StringBuilder egdReturn = new StringBuilder();
	        String line;
	        // Lines are joined without separators; this does not matter for JSON, where line
	        // breaks are only whitespace.
	        while ((line = rd.readLine()) != null) 
	        {
	            egdReturn.append(line);
	        }

	        // Process
	        JSONObject jsonEGDReturn = new JSONObject(egdReturn.toString() );
	        
	        // Any retcode other than "Ok" is reported as "not found" by returning null; a reply
	        // without a retcode raises JSONException instead.
	        if (jsonEGDReturn.getString("retcode").equals("Ok"))
	        {
	        	// For a pin lookup the player fields sit at the top level of the reply, next to
	        	// retcode.
	        	return new EgdPlayerRecord(jsonEGDReturn);
	        }
	        else
	        {
	        	return null;
	        }
		}
		catch (IOException ex)
	    {
			throw new MacMahonException(Messages.getString("EgdService.MessageIOExceptionPin"), ex);
	    }
	    catch (JSONException e)
	    {
	        throw new MacMahonException(Messages.getString("EgdService.MessageJSONExceptionPin"), e);
		}
	    finally
	    {
	    	// The connection is released before the stream is closed; a failure while closing is
	    	// ignored so it cannot hide the result or the original exception.
	    	if (connection != null)
		    {
		    	connection.disconnect();
		    }
		     
		    if (inputStream != null)
		    {
		    	try
				{
					inputStream.close();
				}
				catch (IOException ex)
				{
					// ignore, there's nothing sensible to do here
				}
		    }
	    }		
	}
	
	/**
	 * Looks up an entry in the publicly available EGD data, using data about the player
	 * 
	 * @param lastName The last name of the player to search for, must not be <code>null</code>
	 * @param name The first name of the player to search for, or <code>null</code> or an empty string for searching any name
	 * @param country The country of the player to search for, or <code>null</code> or an empty string for searching any country
	 * @param club The club of the player to search for, or <code>null</code> or an empty string for searching any club 
	 * 
	 * @return A list of structures with data about matching players, as shipped by EGD, or an empty list if there are no
	 *   matching entries 
	 * @throws MacMahonException thrown upon I/O or protocol level errors 
	 */
	public List<EgdPlayerRecord> getPlayerByData(
			final String lastName
			,final String name
			,final String country
			,final String club
			) throws MacMahonException
	{
		final String charset = "UTF-8";
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		
		try
		{
			// Build URL
			String urlString = EgdService.EGD_LOOKUP_BY_DATA_URL + "?";
			// lastName is required: URLEncoder.encode throws on null, so a null last name is not
			// caught here as a MacMahonException.
			urlString += "lastname="+URLEncoder.encode(lastName, charset);
			// Optional criteria are left out entirely when null or empty, so the server does not
			// filter on them.
			if ((name != null) && (name.length()>0))
			{
				urlString += "&name="+URLEncoder.encode(name,charset);
			}
			if ((country != null) && (country.length()>0))
			{
				urlString += "&country="+URLEncoder.encode(country,charset);
			}
			if ((club != null) && (club.length()>0))		
			{
				urlString += "&club="+URLEncoder.encode(club,charset);
			}
			
			URL url = new URL(
				urlString
				);
			
			// Setup connection
		    connection = (HttpURLConnection)url.openConnection();
		    connection.setReadTimeout(15000);
		    connection.setRequestProperty("Accept-Charset", charset);
		    connection.setDoOutput(true);
		    connection.setRequestMethod("GET");
		    connection.connect();
		    
		    try
		    {
		    	inputStream = connection.getInputStream();
		    }
		    catch (IOException er)
		    {
		    	inputStream = connection.getErrorStream();
		    	if (inputStream == null)
		    	{
		    		throw er;
		    	}
		    }

		    // Read response
	        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, charset));
	        StringBuilder egdReturn = new StringBuilder();
	        String line;
	        while ((line = rd.readLine()) != null) 
	        {
	            egdReturn.append(line);
	        }

	        // Process
	        JSONObject jsonEGDReturn = new JSONObject(egdReturn.toString() );
	        // The list is created before the retcode check so that a non-"Ok" reply yields an
	        // empty list rather than null.
	        List<EgdPlayerRecord> players = new ArrayList<EgdService.EgdPlayerRecord>();
	        if (jsonEGDReturn.getString("retcode").equals("Ok"))
	        {
	        	// For a search the matches come in a "players" array, one record per entry in
	        	// server order.
	        	JSONArray jsonPlayers = jsonEGDReturn.getJSONArray("players");
	        	
	        	for(int i = 0; i < jsonPlayers.length(); i++)
	        	{
	        		players.add(new EgdPlayerRecord(jsonPlayers.getJSONObject(i)));
	        	}
	        }

	        return players;
		}
		catch (IOException ex)
	    {
			throw new MacMahonException(Messages.getString("EgdService.MessageIOExceptionData"), ex);
	    }
	    catch (JSONException e)
	    {
	        throw new MacMahonException(Messages.getString("EgdService.MessageJSONExceptionData"), e);
		}
	    finally
	    {
	    	if (connection != null)
		    {
		    	connection.disconnect();
		    }
		     
		    if (inputStream != null)
		    {
		    	try
				{
					inputStream.close();
				}
				catch (IOException ex)
				{
					// ignore, there's nothing sensible to do here
				}
		    }
	    }		
	}
}
